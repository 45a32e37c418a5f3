/*
 * On a click, logs the /tubeKpopPSY page view when analytics is enabled, stores a fixed id in the
 * shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopPsyListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopPsyListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopPSY");
		}

		AppConfig.feedId = "75798E85F0D3C98B";
		KpopActivity.openFeed(activity);
	}
}
