package com.belrelia.video.tab;

import android.view.View;

import com.belrelia.video.AppConfig;

final class VideoBrowserToggleListener implements View.OnClickListener {
    final VideoBrowserActivity activity;
	VideoBrowserToggleListener(VideoBrowserActivity activity2) {
		activity = activity2;
	}

	public final void onClick(View v) {
		if (AppConfig.useAlternateAction) {
			VideoBrowserActivity.access$1300(activity);
		} else {
			VideoBrowserActivity.access$1200(activity);
		}
	}
}
