/*
 * On a click, logs the /tubeKpop2AM page view when analytics is enabled, stores a fixed id in the
 * shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class Kpop2AmListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	Kpop2AmListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpop2AM");
		}

		AppConfig.feedId = "6D94A40DC0CCDF27";
		KpopActivity.openFeed(activity);
	}
}
