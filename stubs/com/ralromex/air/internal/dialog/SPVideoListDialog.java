/*
 * Stand-in for the video SDK's episode and clip list dialog: a plain dialog naming the programme
 * and which list it was opened for (0 episodes, 1 clips).
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPVideoListDialog extends SPAbsDialog {

	public SPVideoListDialog(Context context, String programId, int type) {
		super(context, type == 0 ? "Episodes" : "Clips", (type == 0 ? "Episodes of " : "Clips of ") + programId);
	}
}
