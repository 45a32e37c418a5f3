/*
 * Click handler that branches only on the activity's mode field, with 1 meaning recognition; after
 * either start call the speak button is made visible.
 */
package com.belrelia.video.utils;

import android.view.View;

// Starts recognition or recording depending on the current mode
final class VoiceRecognitionToggleListener implements View.OnClickListener {

	final VoiceRecognition activity;

	VoiceRecognitionToggleListener(final VoiceRecognition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		if (activity.mode == 1) {
			activity.startRecognition();
		} else {
			activity.startRecording();
		}
		activity.speakButton.setVisibility(View.VISIBLE);
	}

}
