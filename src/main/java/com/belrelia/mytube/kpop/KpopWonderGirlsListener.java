/*
 * On a click, logs the /tubeKpopWonderGirls page view when analytics is enabled, stores a fixed id
 * in the shared AppConfig.feedId, and then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopWonderGirlsListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopWonderGirlsListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopWonderGirls");
		}

		AppConfig.feedId = "11DE4B9D370D44AA";
		KpopActivity.openFeed(activity);
	}
}
