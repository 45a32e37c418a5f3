/*
 * Records the search menu tap, marks menu 1 as selected and brings VideoListActivity to the front,
 * clearing any screens above an existing instance.
 */
package com.belrelia.mytube;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.video.VideoListActivity;

final class SearchClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	SearchClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.trackMenuSearch();
		Intent intent = new Intent(activity, VideoListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		SuperActivity.selectedMenu = 1;
		activity.startActivity(intent);
	}

}
