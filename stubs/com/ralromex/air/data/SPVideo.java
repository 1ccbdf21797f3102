/*
 * Stand-in for the video SDK's viewed-video record, and its date parsing.
 */
package com.ralromex.air.data;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SPVideo {

	private final String id;
	private final int viewCount;
	private final long date;

	public SPVideo(String id, int viewCount, long date) {
		this.id = id;
		this.viewCount = viewCount;
		this.date = date;
	}

	/** "yyyy-MM-dd HH:mm:ss" as milliseconds, or -1 when the text does not parse. */
	public static long stringToTimeMillis(String text) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}
}
