package com.belrelia.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// The media rescan of the options menu: tells the user when the scan starts and ends, then stops listening.
final class MediaScanReceiver extends BroadcastReceiver {
	final VideoPlayer generated;

	MediaScanReceiver(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action)) {
			Toast.makeText(generated, StringResources.media_scaning_start, Toast.LENGTH_SHORT).show();
		} else if (Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action)) {
			Toast.makeText(generated, StringResources.media_scaning_end, Toast.LENGTH_SHORT).show();
			generated.unregisterReceiver(this);
		}
	}
}
