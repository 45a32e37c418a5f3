/*
 * A tap handler that asks SuperActivity.openApp to open the package com.belrelia.ted.
 */
package com.belrelia.mytube;

import android.view.View;

final class TedClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	TedClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openApp("com.belrelia.ted");
	}

}
