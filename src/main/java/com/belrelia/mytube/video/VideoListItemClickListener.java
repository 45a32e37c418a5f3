/*
 * List item click handler that opens the detail screen for the clicked position.
 */
package com.belrelia.mytube.video;

import android.view.View;
import android.widget.AdapterView;

import com.belrelia.mytube.config.AppConfig;

final class VideoListItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final VideoListActivity activity;

    VideoListItemClickListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.openVideoDetail(position);
        // When analytics is on, each click sends one event with value 11; the row id is not used.
        if( AppConfig.analyticsEnabled ) {
        	AppConfig.tracker.trackEvent("VideoList", "getVideo", "clicked", 11);
        }
	}

}
