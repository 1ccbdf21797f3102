/*
 * Stand-in for the SNS sign-in and share service of com.nomadconnection.util (a sign-in service,
 * not rebuilt): a plain dialog that says which account type would share which video.
 */
package com.nomadconnection.util.sns;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class OAuthUtil {

	public static Dialog getDialaog(int type, Context context, String videoId) {
		return new AlertDialog.Builder(context)
				.setTitle("Share")
				.setMessage("Share " + videoId + " (account type " + type + ")")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
