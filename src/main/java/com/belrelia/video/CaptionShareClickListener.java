package com.belrelia.video;

import android.view.View;

// The caption list's share button: offers to share the captions (dialog 9).
final class CaptionShareClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View v) {
		VideoPlayer.requestLoadFinished();
	}
}
