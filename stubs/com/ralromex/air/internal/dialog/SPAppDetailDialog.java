/*
 * Stand-in for the video SDK's app detail dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPAppDetailDialog extends SPAbsDialog {

	public SPAppDetailDialog(Context context, String appId) {
		super(context, "App detail", "App " + appId);
	}
}
