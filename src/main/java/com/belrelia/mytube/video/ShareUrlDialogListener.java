/*
 * The positive button of dialog 5: it passes the detail screen to the static
 * VideoDetailActivity.shareVideo and ignores the reported button index.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

// Dialog 5 OK: the video is shared
final class ShareUrlDialogListener implements DialogInterface.OnClickListener {

	final VideoDetailActivity activity;

	ShareUrlDialogListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		VideoDetailActivity.shareVideo(activity);
	}

}
