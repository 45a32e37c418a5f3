/*
 * Scroll handler that asks for the next page when the last loaded row comes into view, and shows
 * the total once all results are loaded.
 */
package com.belrelia.mytube.video;

import android.widget.AbsListView;

import com.belrelia.mytube.ResourceIds;

final class VideoListScrollListener implements android.widget.AbsListView.OnScrollListener {

	final VideoListActivity activity;

    VideoListScrollListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onScroll(AbsListView absListView,
			int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

        // Does nothing once the end is reached, or before a feed has reported a positive total.
        if(activity.endReached || VideoListActivity.videoCount <= 0) {
        	return;
        }
        if(totalItemCount < VideoListActivity.videoCount + 1) {
        	// For example, with a total of 100 and 50 rows loaded, a first visible row of 40 with
        	// 10 rows visible gives 40 + 10 = 50, so more are loaded.
        	if(totalItemCount == firstVisibleItem + visibleItemCount) {
        		activity.loadMoreVideos();
        	}
        } else {
            activity.headerView.setVisibility(0);
            activity.footerText.setText((new StringBuilder(String.valueOf(activity.getString(ResourceIds.totalItem)))).append(" ").append(VideoListActivity.videoCount).toString());
            activity.refreshFooter();
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView,
			int scrollState) {
	}

}
