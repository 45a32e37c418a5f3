/*
 * A tap handler that opens managed dialog 4 through Activity.showDialog, so the detail screen's
 * dialog callbacks build and show it.
 */
package com.belrelia.mytube.video;

import android.view.View;

// The download button: confirm the download (dialog 4)
final class DownloadButtonListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	DownloadButtonListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(4);
	}

}
