/*
 * On message 0, replaces the list adapter's cursor with a fresh query of the saved streams; other
 * messages, or no adapter yet, do nothing.
 */
package com.belrelia.video.stream;

import android.os.Handler;
import android.os.Message;

// msg 0: re-query the saved streams
final class StreamMessageHandler extends Handler {
	final StreamVideoListActivity activity;

	StreamMessageHandler(StreamVideoListActivity a) {
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0 && activity.adapter != null) {
			activity.adapter.changeCursor(activity.queryVideoList());
		}
	}
}
