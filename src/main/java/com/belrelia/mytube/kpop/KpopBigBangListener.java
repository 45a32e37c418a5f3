/*
 * On a click, logs the /tubeKpopBINGBANG page view when analytics is enabled, puts a fixed id into
 * the shared AppConfig.feedId, then calls KpopActivity.openFeed.
 */
package com.belrelia.mytube.kpop;

import android.view.View;

import com.belrelia.mytube.config.AppConfig;

final class KpopBigBangListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopBigBangListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		if (AppConfig.analyticsEnabled) {
			AppConfig.tracker.trackPageView("/tubeKpopBINGBANG");
		}

		AppConfig.feedId = "3D5EEA3BDED22704";
		KpopActivity.openFeed(activity);
	}
}
