/*
 * Forwards a view click to VideoBrowserActivity's static openGalleryPicker, passing the activity
 * captured at construction.
 */
package com.belrelia.video.tab;

import android.view.View;

final class VideoBrowserActionListener implements View.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserActionListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		VideoBrowserActivity.openGalleryPicker(activity);
	}
}
