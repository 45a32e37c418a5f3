package com.belrelia.video.utils;

import android.view.View;

// Sets the result code and closes the activity
final class VoiceRecognitionCloseListener implements View.OnClickListener {

	final VoiceRecognition activity;

	VoiceRecognitionCloseListener(final VoiceRecognition activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// The caller receives result code 1030 in onActivityResult before the activity closes.
		activity.setResult(1030);
		activity.finish();
	}

}
