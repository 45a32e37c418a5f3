/*
 * Opens TubePrefsActivity on click with CLEAR_TOP and SINGLE_TOP, so a settings screen already in
 * the task is reused instead of stacked again.
 */
package com.belrelia.mytube.ggio;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.TubePrefsActivity;

final class GgioSettingListener implements View.OnClickListener {
	final GGIOActivity activity;
	GgioSettingListener(GGIOActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, TubePrefsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}    
}
