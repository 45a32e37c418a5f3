/*
 * On a click, starts TubePrefsActivity from the owning KpopActivity with flags 603979776, which is
 * FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so an existing instance is reused.
 */
package com.belrelia.mytube.kpop;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.TubePrefsActivity;

final class KpopSettingsListener implements android.view.View.OnClickListener {

	final KpopActivity activity;

	KpopSettingsListener(KpopActivity kpopActivity) {
		activity = kpopActivity;
	}

	public final void onClick(View v) {

		Intent localIntent = new Intent(activity, TubePrefsActivity.class);
		localIntent.setFlags(603979776);
		activity.startActivity(localIntent);

	}
}
