/*
 * Opens TubePrefsActivity, logging a page view first when analytics is on; unlike the feed
 * listeners it changes no AppConfig field or selectedMenu.
 */
package com.belrelia.mytube.cate;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.config.AppConfig;

final class SettingClickListener implements View.OnClickListener {
		final CategoryActivity activity;
		SettingClickListener(CategoryActivity act) {
			super();
			activity = act;
		}
		
		public final void onClick(View v) {
			if (AppConfig.analyticsEnabled) {
				AppConfig.tracker.trackPageView("/tubeSetting");
			}
			Intent i2 = new Intent(activity, TubePrefsActivity.class);
			// Reuses a prefs screen already in the task rather than stacking another.
			i2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(i2);
		} // onClick()
} // class SettingClickListener
