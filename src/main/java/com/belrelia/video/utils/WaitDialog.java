/*
 * Modal progress dialog: the static show method builds a cancelable dialog with the given title
 * and a spinner, shows it, and returns it so the caller can dismiss it when the work ends.
 */
package com.belrelia.video.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.belrelia.video.StyleRes;

public final class WaitDialog extends Dialog {

	public static WaitDialog show(final Context context, final CharSequence title) {

		WaitDialog dialog = new WaitDialog(context);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		// With the cancel listener cleared, cancelling with back only closes the dialog and runs
		// no callback.
		dialog.setOnCancelListener(null);

		ProgressBar progressBar = new ProgressBar(context);

		dialog.addContentView(progressBar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog.show();
		return dialog;
	}

	/**
	 * Private, so show is the only way to create one; the dialog uses the NewDialog style.
	 */
	private WaitDialog(final Context context) {
		super(context, StyleRes.NewDialog);
	}
}
