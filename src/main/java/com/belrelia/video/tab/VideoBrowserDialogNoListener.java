/*
 * Negative button of a VideoBrowserActivity dialog: a click just dismisses the dialog and does
 * nothing else.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;

final class VideoBrowserDialogNoListener implements DialogInterface.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserDialogNoListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
