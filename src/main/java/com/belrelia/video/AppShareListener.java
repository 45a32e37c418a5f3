package com.belrelia.video;

import android.content.DialogInterface;

import com.belrelia.libs.kakao.KaKaoActivity;

// This video cannot be shared (a local file, or protected content): shares the app's store link instead.
final class AppShareListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	AppShareListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String title = generated.getString(StringResources.video_app_share);
		KaKaoActivity.shareText(generated, title, title, VideoPlayer.fullVersionUri);
	}
}
