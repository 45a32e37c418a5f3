/*
 * Positive button of the video browser's media scan dialog: requests a scan of the external
 * storage root path. The call passes no MIME types and no completion listener, so this class
 * learns nothing of how the scan ends.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;

// "Media scan?" dialog: scan the storage
final class VideoBrowserDialogYesListener implements DialogInterface.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserDialogYesListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(DialogInterface dialog, int which) {
		MediaScannerConnection.scanFile(activity, new String[] {
				Environment.getExternalStorageDirectory().getPath() }, null, null);
	}
}
