/*
 * Dialog button handler that finishes the owning voice recognition activity, whichever button was
 * pressed.
 */
package com.belrelia.video.utils;

import android.content.DialogInterface;

// Dialog: finish the activity
final class VoiceRecognitionDismissListener implements DialogInterface.OnClickListener {

	final VoiceRecognition activity;

	VoiceRecognitionDismissListener(final VoiceRecognition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int buttonId) {
		activity.finish();
	}

}
