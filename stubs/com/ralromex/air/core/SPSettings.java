/*
 * Stand-in for the video SDK's settings holder: the app key, package and name it is built with,
 * and the SNS keys added to it.
 */
package com.ralromex.air.core;

import java.util.HashMap;

public class SPSettings {

	private final String appId;
	private final HashMap<String, String[]> keys = new HashMap<String, String[]>();

	public SPSettings(String appId, String packageName, String appName) {
		this.appId = appId;
	}

	public SPSettings(String appId, String packageName, String appName, String facebookAppId, String facebookUrl,
			String facebookSecret, String twitterKey, String twitterUrl, String twitterSecret) {
		this(appId, packageName, appName);
		addKey("FB", facebookAppId, facebookUrl, facebookSecret);
		addKey("TW", twitterKey, twitterUrl, twitterSecret);
	}

	public SPSettings addKey(String sns, String id, String url, String secret) {
		keys.put(sns, new String[] { id, url, secret });
		return this;
	}

	public String getAppID() {
		return appId;
	}
}
