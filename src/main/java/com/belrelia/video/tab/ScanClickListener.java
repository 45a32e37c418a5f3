/*
 * A click opens the activity's managed dialog with id 1 through showDialog.
 */
package com.belrelia.video.tab;

import android.view.View;

final class ScanClickListener implements View.OnClickListener {
	final MediaScanActivity activity;

	ScanClickListener(MediaScanActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.showDialog(1);
	}
}
