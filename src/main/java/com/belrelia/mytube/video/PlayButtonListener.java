package com.belrelia.mytube.video;

import android.view.View;

// The play button: the video in the player
final class PlayButtonListener implements View.OnClickListener {

	final VideoDetailActivity activity;

	PlayButtonListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(View view) {
		VideoDetailActivity.playVideo(activity);
	}

}
