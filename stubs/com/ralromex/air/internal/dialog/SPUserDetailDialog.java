/*
 * Stand-in for the video SDK's user detail dialog: a plain dialog naming what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.content.Context;

public class SPUserDetailDialog extends SPAbsDialog {

	public SPUserDetailDialog(Context context, String userId) {
		super(context, "User detail", "User " + userId);
	}
}
