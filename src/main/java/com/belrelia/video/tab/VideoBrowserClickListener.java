/*
 * Forwards a view click to VideoBrowserActivity's static openStreamVideos, passing the activity
 * captured at construction.
 */
package com.belrelia.video.tab;

import android.view.View;

final class VideoBrowserClickListener implements View.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserClickListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
    	VideoBrowserActivity.openStreamVideos(activity);
    }
}
