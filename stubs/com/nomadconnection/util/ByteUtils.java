/*
 * Stand-in for the outside library com.nomadconnection.util (served by no registry): bytes as
 * lower-case hexadecimal text.
 */
package com.nomadconnection.util;

public class ByteUtils {

	public static String toHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
