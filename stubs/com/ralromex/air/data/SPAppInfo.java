/*
 * Stand-in for the video SDK's app record: the fields it is built with.
 */
package com.ralromex.air.data;

public class SPAppInfo {

	private final String id;
	private final String name;
	private final String developer;
	private final String description;
	private final String icon;
	private final String link;
	private final String statisticsPath;

	public SPAppInfo(String id, String name, String developer, String description, String icon, String link,
			String statisticsPath) {
		this.id = id;
		this.name = name;
		this.developer = developer;
		this.description = description;
		this.icon = icon;
		this.link = link;
		this.statisticsPath = statisticsPath;
	}
}
