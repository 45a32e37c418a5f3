/*
 * A tap handler that opens managed dialog 5 through Activity.showDialog, so the detail screen's
 * dialog callbacks build and show it.
 */
package com.belrelia.mytube.video;

import android.view.View;

// The share button: confirm sharing (dialog 5)
final class ShareButtonListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	ShareButtonListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(5);
	}

}
