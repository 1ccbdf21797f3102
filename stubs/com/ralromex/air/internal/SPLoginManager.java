/*
 * Stand-in for the video SDK's sign-in manager (a sign-in service, not rebuilt): nobody is signed
 * in unless a test's own call to login() signs someone in.
 */
package com.ralromex.air.internal;

import android.content.Context;

import com.ralromex.air.data.SPUser;

public class SPLoginManager {

	private static SPLoginManager instance;

	private SPUser currentUser;

	public static SPLoginManager get(Context context) {
		if (instance == null) {
			instance = new SPLoginManager();
		}
		return instance;
	}

	public SPUser getCurrentUser() {
		return currentUser;
	}

	public void login(SPUser user) {
		currentUser = user;
	}

	public void logout() {
		currentUser = null;
	}
}
