package com.belrelia.video.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrelia.video.StringResources;

// Media scanner broadcasts: shows that a scan runs, closes the screen when it is done
final class ScanReceiver extends BroadcastReceiver {
	final MediaScanActivity activity;

	ScanReceiver(MediaScanActivity a) {
		activity = a;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_SCANNER_STARTED.equals(intent.getAction())) {
			activity.setTitle(StringResources.scanning);
		} else {
			activity.finish();
		}
	}
}
