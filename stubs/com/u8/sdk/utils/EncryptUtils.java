package com.u8.sdk.utils;

import java.security.MessageDigest;

/**
 * Stand-in for the U8SDK framework's digest helper: the hex MD5 of a UTF-8 string.
 */
public class EncryptUtils {

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
