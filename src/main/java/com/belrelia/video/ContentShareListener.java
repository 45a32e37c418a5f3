package com.belrelia.video;

import android.content.DialogInterface;

// Shares the link of the video being streamed (KakaoTalk, or as text).
final class ContentShareListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	ContentShareListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		ControlPanel.shareToKakao();
	}
}
