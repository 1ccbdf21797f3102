/*
 * Stand-in for the video SDK's entry point (the SDK's servers, player and sign-in are not
 * rebuilt): keeps the settings it was initialized with, answers who is signed in through
 * SPLoginManager, and opens the stand-in player and search dialog.
 */
package com.ralromex.air.core;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ralromex.air.activity.SPPlayerActivity;
import com.ralromex.air.data.SPUser;
import com.ralromex.air.internal.SPLoginManager;
import com.ralromex.air.internal.dialog.SPVideoListSearchDialog;

public class SmartPlatform {

	private static SmartPlatform instance;

	private Context context;
	private SPSettings settings;

	public static SmartPlatform get() {
		if (instance == null) {
			instance = new SmartPlatform();
		}
		return instance;
	}

	public void initialize(Context context, SPSettings settings) {
		this.context = context.getApplicationContext();
		this.settings = settings;
	}

	public SPSettings getSettings() {
		return settings;
	}

	public SPUser getLoginInfo() {
		return context == null ? null : SPLoginManager.get(context).getCurrentUser();
	}

	public String getToken() {
		SPUser user = getLoginInfo();
		return user == null ? null : user.getId();
	}

	public String getContentKey() {
		return settings.getAppID();
	}

	public String getDeviceUid() {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void startPlayer(Context context, String videoId) {
		Intent intent = new Intent(context, SPPlayerActivity.class);
		intent.putExtra(SPPlayerActivity.EXTRA_VIDEO_ID, videoId);
		context.startActivity(intent);
	}

	public void showProgramClipDialogSearch(Context context, String keyword, boolean clipsOnly) {
		new SPVideoListSearchDialog(context, keyword).show();
	}

	public void logout() {
		if (context != null) {
			SPLoginManager.get(context).logout();
		}
	}

	public void finish() {
		instance = null;
	}
}
