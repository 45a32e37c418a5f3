/*
 * Forwards any view click to VideoInfoActivity's static openHomePage, using the activity passed to
 * the constructor.
 */
package com.belrelia.video.tab;

import android.view.View;

final class VideoInfoClickListener implements View.OnClickListener {
    final VideoInfoActivity activity;
    
	VideoInfoClickListener(VideoInfoActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(View v) {
		VideoInfoActivity.openHomePage(activity);
	}
}
