/*
 * Stand-in for the video SDK's viewers dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPViewerDialog extends SPAbsDialog {

	public SPViewerDialog(Context context, String videoId) {
		super(context, "Viewers", "Viewers of " + videoId);
	}
}
