/*
 * Stand-in for the outside library com.nomadconnection.util (served by no registry): plain HTTP
 * requests over HttpURLConnection with the given headers, entity and timeout; the response body
 * comes back as an InputStream, an error status as BadStatusException.
 */
package com.nomadconnection.util;

import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtils {

	public static class BadStatusException extends Exception {
		public BadStatusException(int status) {
			super("HTTP status " + status);
		}
	}

	public static InputStream requestGet(String url, Map headers, int timeout) throws IOException, BadStatusException {
		return request("GET", url, headers, null, timeout);
	}

	public static InputStream requestPost(String url, Map headers, HttpEntity entity, int timeout) throws IOException, BadStatusException {
		return request("POST", url, headers, entity, timeout);
	}

	public static InputStream requestPut(String url, Map headers, HttpEntity entity, int timeout) throws IOException, BadStatusException {
		return request("PUT", url, headers, entity, timeout);
	}

	public static InputStream requestDelete(String url, Map headers, HttpEntity entity, int timeout) throws IOException, BadStatusException {
		return request("DELETE", url, headers, entity, timeout);
	}

	private static InputStream request(String method, String url, Map headers, HttpEntity entity, int timeout) throws IOException, BadStatusException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		if (headers != null) {
			for (Object key : headers.keySet()) {
				conn.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
			}
		}
		if (entity != null) {
			if (entity.getContentType() != null) {
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
		}
		int status = conn.getResponseCode();
		if (status >= 400) {
			conn.disconnect();
			throw new BadStatusException(status);
		}
		return conn.getInputStream();
	}
}
