/*
 * On a click, logs the /tubeKpopMissA page view when analytics is enabled, stores a fixed id in
 * the shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopMissAListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopMissAListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopMissA");
		}

		AppConfig.feedId = "BCF166AE8D1CB0D3";
		KpopActivity.openFeed(activity);
	}
}
