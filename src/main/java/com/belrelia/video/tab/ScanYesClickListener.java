/*
 * Positive button of the media scan dialog: asks the media scanner to scan the external storage
 * root path, passing no MIME types and no completion callback, so the click learns nothing of the
 * outcome.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;

// "Media scan?" dialog: scan the storage
final class ScanYesClickListener implements DialogInterface.OnClickListener {
	final MediaScanActivity activity;

	ScanYesClickListener(MediaScanActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		MediaScannerConnection.scanFile(activity, new String[] {
				Environment.getExternalStorageDirectory().getPath() }, null, null);
	}
}
