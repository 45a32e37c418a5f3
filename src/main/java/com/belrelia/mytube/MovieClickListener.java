/*
 * When the attached view is tapped, asks SuperActivity.openApp to open the package
 * com.belrelia.tube.movie.
 */
package com.belrelia.mytube;

import android.view.View;

final class MovieClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	MovieClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openApp("com.belrelia.tube.movie");
	}

}
