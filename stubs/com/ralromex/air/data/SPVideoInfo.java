/*
 * Stand-in for the video SDK's video record: the fields it is built with, and the running time
 * as text.
 */
package com.ralromex.air.data;

public class SPVideoInfo {

	private final String id;
	private final String name;
	private final String imgThumb;
	private final String imgPreview;
	private final String synop;
	private final String genre;
	private final String actor;
	private final String code;
	private final int viewerCount;
	private final int duration;
	private final int price;
	private final int frequency;
	private final int releaseDate;
	private final String vodType;
	private final String channelName;

	public SPVideoInfo(String id, String name, String imgThumb, String imgPreview, String synop, String genre,
			String actor, String code, int viewerCount, int duration, int price, int frequency, int releaseDate,
			String vodType, String channelName) {
		this.id = id;
		this.name = name;
		this.imgThumb = imgThumb;
		this.imgPreview = imgPreview;
		this.synop = synop;
		this.genre = genre;
		this.actor = actor;
		this.code = code;
		this.viewerCount = viewerCount;
		this.duration = duration;
		this.price = price;
		this.frequency = frequency;
		this.releaseDate = releaseDate;
		this.vodType = vodType;
		this.channelName = channelName;
	}

	/** Seconds as "m:ss", or "h:mm:ss" from one hour on. */
	public static String timeToString(int seconds) {
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		int s = seconds % 60;
		return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%d:%02d", m, s);
	}
}
