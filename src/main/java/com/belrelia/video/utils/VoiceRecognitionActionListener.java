/*
 * Click handler that shows the voice recognition help through the static VoiceRecognition.showHelp
 * call.
 */
package com.belrelia.video.utils;

import android.view.View;

final class VoiceRecognitionActionListener implements View.OnClickListener {

	final VoiceRecognition activity;

	VoiceRecognitionActionListener(final VoiceRecognition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		VoiceRecognition.showHelp();
	}

}
