/*
 * On a click, logs the /tubeKpopGirlsGeneration page view when analytics is enabled, writes a
 * fixed id into the shared AppConfig.feedId, and only then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopGirlsGenerationListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopGirlsGenerationListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopGirlsGeneration");
		}

		AppConfig.feedId = "3C8522D725E3BF4F";
		KpopActivity.openFeed(activity);
	}
}
