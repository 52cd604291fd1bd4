/*
 * Stand-in for the shop's back-end server, written from the app's requests. In memory it sends SMS codes
 * (printed here as the SMS gateway would send them; status 32 past 5 to one number), stores the MD5 safe
 * password per account and checks it on login again. Run: java stubs/ShopServer.java 8080
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

	/** SMS codes per number, as the gateway sent them */
	public static final Map<String, List<String>> SENT_SMS = new ConcurrentHashMap<>();
	/** MD5 safe password per account */
	public static final Map<String, String> SAFE_WORDS = new ConcurrentHashMap<>();
	static final int MAX_SMS_PER_NUMBER = 5;
	private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	private static final SecureRandom RANDOM = new SecureRandom();

	public static void main(String[] args) throws IOException {
		System.out.println("shop server on port " + start(Integer.parseInt(args[0])));
	}

	/** Starts on 127.0.0.1 (port 0: a free one) and returns the port. */
	public static int start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> request = new HashMap<>();
			Matcher matcher = ELEMENT.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			while (matcher.find()) {
				request.put(matcher.group(1), matcher.group(2));
			}
			byte[] reply = answer(request).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	static String answer(Map<String, String> request) {
		String account = String.valueOf(request.get("account"));
		switch (String.valueOf(request.get("interface"))) {
		case "sendSms":
			String telephone = request.get("telephone");
			List<String> sent = SENT_SMS.computeIfAbsent(telephone, number -> new ArrayList<>());
			if (sent.size() >= MAX_SMS_PER_NUMBER) {
				return reply("0", "发送次数过多", "<status>32</status>");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			sent.add(code);
			System.out.println("SMS to " + telephone + ": " + code);
			return reply("0", "发送成功", "<status>0</status><code>" + code + "</code>");
		case "addSafeWord":
			SAFE_WORDS.put(account, request.get("safepassword"));
			return reply("0", "设置成功", "");
		case "loginAgain":
			return request.get("safepassword").equals(SAFE_WORDS.get(account)) ? reply("0", "登录成功", "")
					: reply("1", "安全密码错误", "");
		default:
			return reply("9", "未知接口", "");
		}
	}

	private static String reply(String resultcode, String resultdesc, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><head><resultcode>" + resultcode
				+ "</resultcode><resultdesc>" + resultdesc + "</resultdesc></head><body>" + body + "</body></response>";
	}
}
