/*
 * A tap handler that opens managed dialog 2 through Activity.showDialog, so the detail screen's
 * dialog callbacks build and show it.
 */
package com.belrelia.mytube.video;

import android.view.View;

// The subtitle button: the caption languages (dialog 2)
final class SubtitleButtonListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	SubtitleButtonListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(2);
	}

}
