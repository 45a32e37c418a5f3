/*
 * Click handler that starts a search on the video list screen, whatever view was clicked.
 */
package com.belrelia.mytube.video;

import android.view.View;

final class VideoListClickListener implements android.view.View.OnClickListener {

	final VideoListActivity activity;

    VideoListClickListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onClick(View view) {
		 activity.search();
	}

}
