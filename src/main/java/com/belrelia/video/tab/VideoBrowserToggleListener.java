/*
 * Chooses the click action from the global Settings.useAlternateAction flag at click time:
 * launchTed when it is set, otherwise openHomePage, both on the captured activity.
 */
package com.belrelia.video.tab;

import android.view.View;

import com.belrelia.video.Settings;

final class VideoBrowserToggleListener implements View.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserToggleListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		if (Settings.useAlternateAction) {
			VideoBrowserActivity.launchTed(activity);
		} else {
			VideoBrowserActivity.openHomePage(activity);
		}
	}
}
