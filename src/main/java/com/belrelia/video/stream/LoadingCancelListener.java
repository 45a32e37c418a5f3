/*
 * Dismisses the list activity's static loading dialog when that dialog is cancelled, for example
 * by the back key.
 */
package com.belrelia.video.stream;

import android.content.DialogInterface;

// The player's loading dialog was cancelled
final class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final StreamVideoListActivity activity;

	LoadingCancelListener(StreamVideoListActivity a) {
		activity = a;
	}

	public final void onCancel(DialogInterface dialog) {
		StreamVideoListActivity.loadingDialog.dismiss();
	}
}
