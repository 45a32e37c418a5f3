/*
 * The dialog button this listener is attached to closes the whole activity through finish, not
 * just the dialog.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;

final class ScanNoClickListener implements DialogInterface.OnClickListener {
	final MediaScanActivity activity;

	ScanNoClickListener(MediaScanActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
