/*
 * Stand-in for the video SDK's search dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPVideoListSearchDialog extends SPAbsDialog {

	public SPVideoListSearchDialog(Context context, String keyword) {
		super(context, "Search", "Videos for " + keyword);
	}
}
