/*
 * Text watcher whose three callbacks are all empty, so the text changes it observes cause no
 * action; searches start from the click and key listeners.
 */
package com.belrelia.mytube.video;

import android.text.Editable;

final class VideoListTextWatcher implements android.text.TextWatcher {

	final VideoListActivity activity;

    VideoListTextWatcher(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j,
			int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

}
