/*
 * Logs a page view for its tile when analytics is on, then launches the video list on one fixed
 * feed stored in AppConfig.
 */
package com.belrelia.mytube.kpop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

final class KpopCat13Listener implements View.OnClickListener {
	final KpopActivity activity;
	KpopCat13Listener(KpopActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		if (AppConfig.analyticsEnabled) {
			// Needs the static tracker created by KpopActivity.onCreate whenever analytics is
			// enabled. The page path is a fixed string for this tile.
			AppConfig.tracker.trackPageView("/tubeKpopF(x)");
		}
		AppConfig.feedId = "534826A00371F9E2";
		Intent intent = new Intent(activity, VideoListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AppConfig.feedUrl = AppConfig.baseFeedUrl + AppConfig.feedId;
		intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
		intent.putExtra("feedQuery", true);

		SuperActivity.selectedMenu = 1;
		activity.startActivity(intent);
	}    
}
