/*
 * Media scanner receiver: it does no work in onReceive itself but posts message 0 to the browser's
 * handler, which reloads the video list there.
 */
package com.belrelia.video.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Re-queries the list when the media scanner has run
final class VideoBrowserScanReceiver extends BroadcastReceiver {
    final VideoBrowserActivity activity;
	VideoBrowserScanReceiver(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.sendEmptyMessage(0);
	}
}
