/*
 * Records the menu tap, marks menu 4 as selected and opens TubeInfoDbActivity in download mode.
 */
package com.belrelia.mytube;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.db.TubeInfoDbActivity;

final class DownClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	DownClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.trackMenuDown();
		Intent intent = new Intent(activity, TubeInfoDbActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses an existing instance of the list screen and removes the
		// screens above it, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("InfoType", "Download");
		SuperActivity.selectedMenu = 4;
		activity.startActivity(intent);
	}

}
