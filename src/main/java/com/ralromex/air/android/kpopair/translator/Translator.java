/*
 * Translates text by requesting a Google Translate URL over plain HTTP, reading the whole response
 * into one string, stripping escaped markup fragments from it and taking the first quoted string
 * as the result. translator is the public entry; translate builds the URL and parses the reply,
 * verifyUrl checks the scheme and downloadPage fetches and cleans the page. Any failure makes
 * translate return null.
 */
package com.ralromex.air.android.kpopair.translator;

import com.ralromex.air.android.kpopair.common.Common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

public class Translator {

	static boolean debug = true;

	public static void main(String[] args) {
	}

	public static URL verifyUrl(String url) throws MalformedURLException {

		// Only allow HTTP URLs.
		if (!url.toLowerCase().startsWith("http://")) {
			return null;
		}

		// Verify format of URL.
		URL verifiedUrl = new URL(url);

		try {
			if (debug) {
				System.out.println(" verifiedUrl.toURI()"
						+ verifiedUrl.toURI() + " verifiedUrl.toURI()");
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return verifiedUrl;
	}

	private static String downloadPage(URL pageUrl) throws Exception {
		// Sets the JVM-wide http.agent property, so it affects every later URL connection in the
		// process, not just this one.
		System.setProperty("http.agent",
				"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/27.0.1453.110 Safari/537.36");

		// Read page into buffer.
		BufferedReader br = new BufferedReader(new InputStreamReader(pageUrl.openStream(),
				"utf-8"));
		String line;
		String page = "";
		try {
			while ((line = br.readLine()) != null) {
				page = page + line;
			}
		} finally {
			br.close();
		}

		if (page.indexOf("\\x3ci\\x3e") > 0)
			System.out.println("dddd");

		try {
			// cut out every escaped <i>...</i> section
			while (page.indexOf("\\x3ci\\x3e") > 0) {
				String startwd = "\\x3ci\\x3e";
				String endwd = "\\x3c/i\\x3e";
				int lastin = page.indexOf(startwd);
				int firstout = page.indexOf(endwd) + endwd.length();
				page = page.substring(0, lastin)
						+ page.substring(firstout, page.length());
			}
		} catch (Exception e) {

		}

		try {
			page = page.replace("\\x26#39;", "");

			// Drops the first and last characters of the response; on a response shorter than two
			// characters this throws, and the empty catch returns the page as cleaned so far.
			page = page.substring(1, page.length() - 1);

			while (page.indexOf("3ci") >= 0) {
				page = page.substring(0, page.indexOf("3ci") - 3)
						+ page.substring(page.indexOf("3cb") + 3, page.length());
			}

			page = page.replace("\\x3cb\\x3e", "");
			page = page.replace("\\x3c/b\\x3e", "");
			page = page.replace("\\x3e", "");
			page = page.replace("\\x3e", "");
		} catch (Exception e) {

		}

		// return the page content.
		return page;
	}

	public static String translator(String src, String lang_from, String lang_to) {

		if (debug) {
			System.out.println(lang_from + "//" + lang_to + "//" + Common.lang_to
					+ "//" + Common.lang_to_i);
		}

		return translate(src, "UTF-8", lang_from, lang_to);

	}

	private static String translate(String src, String encode,
			String lang_from, String lang_to) {

		try {

			// Quotes are removed and periods become spaces before encoding, and URLEncoder's '+'
			// for a space is turned into %20, so "a.b" is sent as a%20b.
			String url = "http://translate.google.com/translate_a/t?client=t&sl="
					+ lang_from
					+ "&tl="
					+ lang_to
					+ "&ie="
					+ "UTF-8"
					+ "&oe="
					+ "UTF-8"
					+ "&q="
					+ URLEncoder.encode(
							src.replace("\"", "").replace(".", " "), encode)
							.replace("+", "%20");

			URL src_url = verifyUrl(url);
			String page = downloadPage(src_url);

			// the translation is the first quoted string in the response
			int start = page.indexOf("\"");
			// For a page starting ["hola", start is 1 and end is 6, giving hola; with no quote at
			// all start and end are -1, substring throws and the method returns null.
			int end = page.indexOf("\"", start + 2);

			return page.substring(start + 1, end);

		} catch (Exception e) {
			e.printStackTrace();
			return null;

		}
	}
}
