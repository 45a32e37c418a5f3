/*
 * The positive button of dialog 3: it passes the detail screen to the static
 * VideoDetailActivity.showFavorites and ignores the reported button index.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

// Dialog 3 OK: the video goes to the favourites
final class OptionDialogListener implements DialogInterface.OnClickListener {

	final VideoDetailActivity activity;

	OptionDialogListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		VideoDetailActivity.showFavorites(activity);
	}

}
