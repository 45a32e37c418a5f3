/*
 * Opens the favorites feed. It logs a page view when analytics is on, switches the shared sort
 * order to rating, points AppConfig.feedUrl at favoritesUrl and starts VideoListActivity with that
 * URL typed belrelia/feed.
 */
package com.belrelia.mytube.cate;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

final class FavoriteClickListener implements View.OnClickListener {
		final CategoryActivity activity;
		FavoriteClickListener(CategoryActivity cat) {
			super();
			activity = cat;
		}
		
		public final void onClick(View v) {
			if (AppConfig.analyticsEnabled) {
				AppConfig.tracker.trackPageView("/tubeFavor");
			}
			// The order is set before the list starts and stays rating for later category clicks
			// until Recent or TopRate changes it.
			AppConfig.orderBy = "rating";
		
			Intent i3 = new Intent(activity, VideoListActivity.class);
			i3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        AppConfig.feedUrl = AppConfig.favoritesUrl;
			i3.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
			i3.putExtra("feedQuery", true);
			SuperActivity.selectedMenu = 5;
			activity.startActivity(i3);
			if (AppConfig.analyticsEnabled) {
				AppConfig.tracker.a("tubeQuery", "Feed");
				if (AppConfig.tracker.dispatch()) Log.i("YouTube", "Tracker Dispatched");
			}
		} // onClick()
} // class FavoriteClickListener
