/*
 * On a click, logs the /tubeKpop2PM page view when analytics is enabled, stores a fixed id in the
 * shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class Kpop2PmListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	Kpop2PmListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpop2PM");
		}

		AppConfig.feedId = "4FF4EFA18171F2A4";
		KpopActivity.openFeed(activity);
	}
}
