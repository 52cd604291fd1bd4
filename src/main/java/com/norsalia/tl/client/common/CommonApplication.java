/*
 * Holds app-wide static state (the logged-in account and the last location) and two helpers. One
 * sends an XML request to XFJYUtils.SERVER_URL and blocks until it returns the whole reply body;
 * the other starts an activity with a slide animation.
 */
package com.norsalia.tl.client.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class CommonApplication extends Application {

	/** 当前登录的账号 */
	public static String USER_NAME;
	/** 当前位置，未定位时为空 */
	public static Location baseLocation;

	/**
	 * 向服务器发送请求报文
	 * 
	 * @return 服务器返回的报文
	 */
	public static String getSmsInfo(String requestXml) throws IOException {
		// SERVER_URL is read on every call, so reassigning it takes effect from the next request.
		HttpURLConnection conn = (HttpURLConnection) new URL(XFJYUtils.SERVER_URL).openConnection();
		// Enabling output makes HttpURLConnection send the body as a POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		conn.getOutputStream().write(requestXml.getBytes("UTF-8"));
		// The \A delimiter matches only at the start of input, so next() returns the entire body
		// as one token; an empty body makes next() throw NoSuchElementException.
		return new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	public static void startActvityWithAnim(Activity activity, Intent intent) {
		activity.startActivity(intent);
		// Must follow startActivity to override that transition's animation.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
