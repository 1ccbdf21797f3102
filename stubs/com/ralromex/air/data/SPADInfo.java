/*
 * Stand-in for the video SDK's ad-video record: the fields it is built with.
 */
package com.ralromex.air.data;

public class SPADInfo {

	private final String value;
	private final String duration;
	private final String impression;

	public SPADInfo(String value, String duration, String impression) {
		this.value = value;
		this.duration = duration;
		this.impression = impression;
	}
}
