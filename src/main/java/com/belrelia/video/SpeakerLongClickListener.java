package com.belrelia.video;

import android.media.AudioManager;
import android.view.View;

// Long press on a speaker button (control panel or volume panel): mutes the music, or restores it when muted.
final class SpeakerLongClickListener implements View.OnLongClickListener {

  SpeakerLongClickListener(ControlPanel controlPanel, byte b) {
  }

  SpeakerLongClickListener(VolumeOverlay volume, byte b) {
  }

  @Override
  public final boolean onLongClick(View v) {
    boolean mute = VolumeOverlay.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    VideoPlayer.setMuted(mute);
    VolumeOverlay.speakerIcon.setImageResource(mute ? DrawableResources.ic_btn_speaker_off
        : DrawableResources.ic_btn_speaker_on);
    VolumeOverlay.show();
    return true;
  }
}
