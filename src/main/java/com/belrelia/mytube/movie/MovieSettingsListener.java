/*
 * On a click, starts TubePrefsActivity from the owning MovieActivity with flags 603979776, that is
 * FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so a running instance is reused.
 */
package com.belrelia.mytube.movie;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.TubePrefsActivity;

final class MovieSettingsListener implements android.view.View.OnClickListener {

	final MovieActivity activity;

	MovieSettingsListener(MovieActivity movieactivity) {
		activity = movieactivity;
	}

	public final void onClick(View view) {

		Intent intent = new Intent(activity, TubePrefsActivity.class);
		intent.setFlags(603979776);
		activity.startActivity(intent);

	}
}
