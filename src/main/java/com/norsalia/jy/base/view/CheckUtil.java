/*
 * Makes and checks a four-digit picture captcha: getCheckNum draws each digit from 0 to 9, and
 * checkNum joins the digits into a string and compares it with the typed text.
 */
package com.norsalia.jy.base.view;

import java.util.Random;

/**
 * 图形验证码
 *
 */
public class CheckUtil {

	private static final Random RANDOM = new Random();

	/** 生成4位随机数字 */
	public static int[] getCheckNum() {
		int[] checkNum = new int[4];
		for (int i = 0; i < checkNum.length; i++) {
			checkNum[i] = RANDOM.nextInt(10);
		}
		return checkNum;
	}

	public static boolean checkNum(String input, int[] checkNum) {
		StringBuilder digits = new StringBuilder();
		for (int num : checkNum) {
			digits.append(num);
		}
		// For {0, 4, 7, 2} the joined string is "0472", so leading zeros count and any extra
		// character fails; a null input gives false.
		return digits.toString().equals(input);
	}
}
