package com.belrelia.video;

import android.os.Handler;
import android.os.Message;

// Message 1: the title bar's anchor had no window yet; try showing the bar again.
final class TitleHandler extends Handler {
	private final OnScreenTitle title;

	TitleHandler(OnScreenTitle title) {
		this.title = title;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			title.setShowing(true);
	}
}
