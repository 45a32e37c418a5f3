package com.belrelia.video.stream;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Re-queries the list when the media scanner has run
final class StreamVideoReceiver extends BroadcastReceiver {
	final StreamVideoListActivity activity;

	StreamVideoReceiver(StreamVideoListActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
