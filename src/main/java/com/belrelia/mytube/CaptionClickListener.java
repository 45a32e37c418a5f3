/*
 * When the attached view is tapped, hands the package com.belrelia.tube.script to
 * SuperActivity.openApp.
 */
package com.belrelia.mytube;

import android.view.View;

final class CaptionClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	CaptionClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openApp("com.belrelia.tube.script");
	}

}
