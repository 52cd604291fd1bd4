/*
 * Static helpers that take an Android context or a string: a mainland mobile-number check, a test
 * for a connected active network, a short toast, and the Wi-Fi MAC address reading.
 */
package com.norsalia.jy.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class Tools {

	/** 大陆手机号码 */
	public static final String PHONE_CHECK_PAT = "^1[3-9]\\d{9}$";

	public static boolean checkPhone(String phone) {
		// String.matches requires the whole string to match the pattern, so surrounding spaces
		// make the check fail.
		return phone.matches(PHONE_CHECK_PAT);
	}

	public static boolean isNetWorkAlive(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before isConnected.
		return info != null && info.isConnected();
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
