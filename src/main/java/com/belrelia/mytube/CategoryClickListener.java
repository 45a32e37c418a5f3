/*
 * Picks the category screen from the running app's package name: it tests tube.kpop, then
 * tube.movie, then tube.ggio as substrings, the first match wins, and any other package opens the
 * general category screen.
 */
package com.belrelia.mytube;

import android.view.View;

final class CategoryClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	CategoryClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String packageName = activity.getPackageName();
		if (packageName.contains("tube.kpop")) {
			activity.openKpop();
		} else if (packageName.contains("tube.movie")) {
			activity.openMovie();
		} else if (packageName.contains("tube.ggio")) {
			activity.openGgio();
		} else {
			activity.openCategory();
		}
	}

}
