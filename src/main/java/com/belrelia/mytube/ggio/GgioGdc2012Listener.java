/*
 * Sets AppConfig to one fixed feed id on click and opens the video list on the URL built from it.
 */
package com.belrelia.mytube.ggio;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

final class GgioGdc2012Listener implements View.OnClickListener {
	final GGIOActivity activity;
	GgioGdc2012Listener(GGIOActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		AppConfig.feedId = "0803CD315D85ED5E";
		Intent intent = new Intent(activity, VideoListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The id must be assigned before this line, because the URL concatenates the static field,
		// not a local value.
		AppConfig.feedUrl = AppConfig.baseFeedUrl + AppConfig.feedId;
		intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
		intent.putExtra("feedQuery", true);

		SuperActivity.selectedMenu = 1;
		activity.startActivity(intent);
	}    
}
