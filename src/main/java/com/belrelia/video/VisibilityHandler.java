package com.belrelia.video;

import android.os.Handler;
import android.os.Message;

// Message 1: the word panel's anchor had no window yet; try showing the panel again.
final class VisibilityHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1)
			MenuOverlay.setVisible(true);
	}
}
