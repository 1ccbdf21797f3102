/*
 * Stand-in for the outside library com.nomadconnection.util (served by no registry): MD5 and
 * SHA-256 digests through java.security.
 */
package com.nomadconnection.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncriptionUtils {

	public static byte[] md5(byte[] data) {
		return digest("MD5", data);
	}

	public static byte[] sha256(byte[] data) {
		return digest("SHA-256", data);
	}

	private static byte[] digest(String algorithm, byte[] data) {
		try {
			return MessageDigest.getInstance(algorithm).digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
