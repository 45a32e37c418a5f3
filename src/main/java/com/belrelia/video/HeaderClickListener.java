package com.belrelia.video;

import android.view.View;

import com.belrelia.video.scripts.ScriptAdapter;

// The caption list's header: brings the list back to the caption being played.
final class HeaderClickListener implements View.OnClickListener {
	final VideoPlayer generated;

	HeaderClickListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(View v) {
		ScriptAdapter.restore();
	}
}
