/*
 * Builds a plain-text ACTION_SEND intent from the AdsManager.adTable row that
 * MyAdsActivity.currentAd points at, and lets the user pick the receiving app through a chooser.
 */
package com.belrelia.libs.ads;

import android.content.Intent;
import android.view.View;

import com.belrelia.libs.kakao.StringResourceIds;

// Shares the current in-house ad (title, text and store link) with ACTION_SEND.
final class ShareClickListener implements View.OnClickListener {

	final AdsMainActivity activity;

	ShareClickListener(AdsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Column 0 becomes the subject and, together with columns 1 and 8, fills the ads_share_msg
		// format string.
		String[] ad = AdsManager.adTable[MyAdsActivity.currentAd];
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, ad[0]);
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(StringResourceIds.ads_share_msg, ad[0], ad[1], ad[8]));
		activity.startActivity(Intent.createChooser(intent, activity.getString(StringResourceIds.menu_share)));
	}
}
