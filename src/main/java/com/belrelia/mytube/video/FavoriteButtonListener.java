package com.belrelia.mytube.video;

import android.view.View;

// The favourite button: confirm adding to the favourites (dialog 3)
final class FavoriteButtonListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	FavoriteButtonListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showDialog(3);
	}

}
