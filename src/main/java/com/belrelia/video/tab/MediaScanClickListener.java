/*
 * Forwards a view click to MediaScanActivity's static openHomePage, passing the activity captured
 * at construction.
 */
package com.belrelia.video.tab;

import android.view.View;

final class MediaScanClickListener implements View.OnClickListener {
	final MediaScanActivity activity;
    
	MediaScanClickListener(MediaScanActivity a)
	{
		activity = a;
	}
	
	public final void onClick(View v) {
		MediaScanActivity.openHomePage(activity);
	}
}
