/*
 * A tap handler that asks SuperActivity.openApp to open the package com.belrelia.tube.kpop.
 */
package com.belrelia.mytube;

import android.view.View;

final class KpopClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	KpopClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.openApp("com.belrelia.tube.kpop");
	}

}
