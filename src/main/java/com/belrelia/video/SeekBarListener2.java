package com.belrelia.video;

import android.media.AudioManager;
import android.widget.SeekBar;

// The volume panel's bar sets the music volume; using it keeps the panel up longer.
final class SeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

	SeekBarListener2(VolumeOverlay volume) {
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			VolumeOverlay.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			VolumeOverlay.resetHideTimer();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		VolumeOverlay.resetHideTimer();
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
	}
}
