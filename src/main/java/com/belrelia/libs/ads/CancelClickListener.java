/*
 * Closes the ad screen: a tap on the view it is attached to finishes the given AdsMainActivity.
 */
package com.belrelia.libs.ads;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final AdsMainActivity activity;

	CancelClickListener(AdsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
