/*
 * Opens the current ad's link by starting AdsMainActivity.run on a new thread stored as
 * linkThread, which replaces any earlier reference.
 */
package com.belrelia.libs.ads;

import android.view.View;

final class OpenLinkClickListener implements View.OnClickListener {
	
	final AdsMainActivity activity;
	
	OpenLinkClickListener(AdsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {		
		activity.linkThread = new Thread(activity);
		activity.linkThread.start();			
	}
}
