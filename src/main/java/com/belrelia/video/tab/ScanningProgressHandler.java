/*
 * Polls until the media provider answers. On message 0 it finishes the ScanningProgress activity
 * at once if external storage is not mounted. If a playlists query returns a cursor, it finishes
 * the activity with RESULT_OK. Otherwise it reposts message 0 after three seconds, so polling
 * continues until one of the two finishing cases is reached.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.belrelia.video.utils.AppUtils;

final class ScanningProgressHandler extends Handler {
	final ScanningProgress progress;
	
	ScanningProgressHandler(ScanningProgress p) {
		progress = p;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {

			if (!Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED)) {
				progress.finish();
				return;
			}

			Cursor cursor = AppUtils.query(progress,
					MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
			if (cursor != null) {
				// Only the fact that the query returned a cursor matters, so the cursor is closed
				// at once.
				cursor.close();
				progress.setResult(Activity.RESULT_OK);
				progress.finish();
			} else {
				// media provider not ready yet, poll again
				sendMessageDelayed(obtainMessage(0),
						3000L);
			}
		}
	}
}
