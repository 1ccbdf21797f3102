/*
 * Stand-in for the video SDK's share dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPShareDialog extends SPAbsDialog {

	public SPShareDialog(Context context, String videoId) {
		super(context, "Share", "Share video " + videoId);
	}
}
