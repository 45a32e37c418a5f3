package com.belrelia.video;

import android.content.Intent;
import android.view.View;

import com.belrelia.video.tab.VideoBrowserActivity;

// The attached script header's home button: back to the video browser.
final class HomeClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(VideoPlayer.playerActivity, VideoBrowserActivity.class);
		VideoPlayer.playerActivity.startActivity(intent);
		VideoPlayer.playerActivity.finish();
	}
}
