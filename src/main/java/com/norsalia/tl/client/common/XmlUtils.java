/*
 * Builds request XML by string appends and parses replies with one regex into a tag-to-text map. A
 * request is a head (module, interface, optionally the user), then a body with the params followed
 * by one element per list item.
 */
package com.norsalia.tl.client.common;

import com.norsalia.tl.client.model.HeadModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求报文的生成与返回报文的解析
 *
 */
public class XmlUtils {

	/**
	 * Matches only leaf elements without attributes, and the backreference requires a matching
	 * close tag: "<head><resultcode>0</resultcode></head>" gives resultcode to "0", but head is
	 * skipped because its content contains '<'.
	 */
	private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

	/** 生成请求报文：withUser报文头带上当前账号，declaration带XML声明，list不为空时每项写成一个listName标签 */
	public static String createXML(HeadModel headModel, Map<String, Object> params, boolean withUser,
			boolean declaration, String listName, List<Map<String, Object>> list) {
		// Without the declaration the builder starts empty and the text begins at <request>.
		StringBuilder xml = new StringBuilder(declaration ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" : "");
		xml.append("<request><head><modular>").append(headModel.getModular()).append("</modular><interface>")
				.append(headModel.getInterfaceName()).append("</interface>");
		if (withUser) {
			// StringBuilder.append writes "null" when USER_NAME has not been set.
			xml.append("<user>").append(CommonApplication.USER_NAME).append("</user>");
		}
		xml.append("</head><body>");
		// params must be non-null because its entries are iterated directly; list items always
		// follow the params.
		appendParams(xml, params);
		if (list != null) {
			for (Map<String, Object> item : list) {
				// With listName "item" and two maps this writes <item>...</item><item>...</item>,
				// each holding that map's entries.
				xml.append('<').append(listName).append('>');
				appendParams(xml, item);
				xml.append("</").append(listName).append('>');
			}
		}
		return xml.append("</body></request>").toString();
	}

	private static void appendParams(StringBuilder xml, Map<String, Object> params) {
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Elements appear in the map's iteration order, so only an ordered map gives a fixed
			// element order.
			xml.append('<').append(param.getKey()).append('>').append(param.getValue()).append("</")
					.append(param.getKey()).append('>');
		}
	}

	/** 解析返回报文，标签名对应其文本 */
	public static Map<String, String> parse(String xml) {
		Map<String, String> values = new HashMap<String, String>();
		Matcher matcher = ELEMENT.matcher(xml);
		while (matcher.find()) {
			// A tag name seen twice keeps its last value, so a name used in both head and body
			// yields the body's text.
			values.put(matcher.group(1), matcher.group(2));
		}
		return values;
	}
}
