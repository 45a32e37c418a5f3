/*
 * Handles messages on the thread the handler was created on; message 0 reloads the videos and
 * gives the adapter the newly loaded static cursor.
 */
package com.belrelia.video.tab;

import android.os.Handler;
import android.os.Message;

final class VideoBrowserHandler extends Handler {
    final VideoBrowserActivity activity;
	VideoBrowserHandler(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Skipped while the adapter is null, because changeCursor below needs it.
		if (msg.what == 0 && activity.adapter != null) {
			activity.loadVideos();
			activity.adapter.changeCursor(VideoBrowserActivity.cursor);
		}
	}
}
