/*
 * Stand-in for the video SDK's dialogs (their screens and servers are not rebuilt): a plain
 * dialog that shows what it was opened for.
 */
package com.ralromex.air.internal.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class SPAbsDialog extends Dialog {

	public SPAbsDialog(Context context, String title, String subject) {
		super(context);
		setTitle(title);
		TextView text = new TextView(context);
		text.setText(subject);
		setContentView(text);
	}
}
