/*
 * On a click, logs /tubeMovieRomans when analytics is enabled, sets the shared genre to "12",
 * builds that genre's feed URL and opens VideoListActivity on it with the feedQuery extra, marking
 * menu 1 as selected.
 */
package com.belrelia.mytube.movie;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

final class MovieRomanceListener implements android.view.View.OnClickListener {

	final MovieActivity activity;

	MovieRomanceListener(MovieActivity movieactivity) {
		activity = movieactivity;
	}

	public final void onClick(View view) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeMovieRomans");
		}

		AppConfig.genreId = "12";
		Intent intent = new Intent(activity, VideoListActivity.class);
		intent.setFlags(603979776);
		// Example: defaultFeedUrl plus "?genre=12"; the same string is kept in AppConfig.feedUrl
		// and parsed into the intent's data.
		AppConfig.feedUrl = AppConfig.defaultFeedUrl + "?genre=" + AppConfig.genreId;
		intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
		intent.putExtra("feedQuery", true);
		SuperActivity.selectedMenu = 1;
		activity.startActivity(intent);

	}
}
