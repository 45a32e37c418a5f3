/*
 * On a click, logs the /tubeKpopS.Junior page view when analytics is enabled, stores a fixed id in
 * the shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopSJuniorListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopSJuniorListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopS.Junior");
		}

		AppConfig.feedId = "BDE43790163FF8F2";
		KpopActivity.openFeed(activity);
	}
}
