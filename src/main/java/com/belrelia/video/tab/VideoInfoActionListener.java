/*
 * Forwards a view click to VideoInfoActivity's static openHomePage, passing the activity given at
 * construction.
 */
package com.belrelia.video.tab;

import android.view.View;

final class VideoInfoActionListener implements View.OnClickListener {
    final VideoInfoActivity activity;
    
	VideoInfoActionListener(VideoInfoActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		VideoInfoActivity.openHomePage(activity);
	}
}
