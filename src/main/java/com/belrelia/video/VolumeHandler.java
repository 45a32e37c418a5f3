package com.belrelia.video;

import android.os.Handler;
import android.os.Message;

// Message 1: show the volume panel once its anchor has a window; message 2: the panel's time is up.
final class VolumeHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				VolumeOverlay.setShowing(true);
				break;
			case 2:
				VolumeOverlay.setShowing(false);
				break;
		}
	}
}
