/*
 * Stand-in for the video SDK's programme record: the fields it is built with.
 */
package com.ralromex.air.data;

public class SPProgram {

	private final String channelCode;
	private final String clipCount;
	private final String name;
	private final String episodeCount;
	private final String code;
	private final String channelName;

	public SPProgram(String channelCode, String clipCount, String name, String episodeCount, String code,
			String channelName) {
		this.channelCode = channelCode;
		this.clipCount = clipCount;
		this.name = name;
		this.episodeCount = episodeCount;
		this.code = code;
		this.channelName = channelName;
	}
}
