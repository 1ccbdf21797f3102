/*
 * Stand-in for the video SDK's video detail dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPVideoDetailDialog extends SPAbsDialog {

	public SPVideoDetailDialog(Context context, String videoId) {
		super(context, "Video detail", "Video " + videoId);
	}
}
