/*
 * The positive button of dialog 4: it passes the detail screen to the static
 * VideoDetailActivity.showDownloads and ignores which button index was reported.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

// Dialog 4 OK: the video is downloaded
final class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final VideoDetailActivity activity;

	ConfirmDialogListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		VideoDetailActivity.showDownloads(activity);
	}

}
