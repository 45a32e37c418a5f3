package com.belrelia.video;

import android.content.Intent;
import android.view.View;

import com.belrelia.video.scripts.VideoPrefsActivity;

// The attached script header's setting button: the player's settings screen.
final class SettingClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(VideoPlayer.playerActivity, VideoPrefsActivity.class);
		VideoPlayer.playerActivity.startActivity(intent);
	}
}
