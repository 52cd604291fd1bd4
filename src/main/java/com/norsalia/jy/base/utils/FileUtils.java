/*
 * Hashes text with MD5 through one shared instance and returns the digest as lowercase
 * hexadecimal.
 */
package com.norsalia.jy.base.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

	private static final FileUtils INSTANCE = new FileUtils();

	public static FileUtils getInstance() {
		return INSTANCE;
	}

	/** 小写十六进制的MD5 */
	public String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// BigInteger with signum 1 reads the 16 digest bytes as a positive number, and %032x
			// pads with leading zeros, so a digest whose first byte is zero still yields exactly
			// 32 characters.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
