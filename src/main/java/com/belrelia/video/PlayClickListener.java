package com.belrelia.video;

import android.view.View;

// Play/pause: the player's resume and pause set the button's icon.
final class PlayClickListener implements View.OnClickListener {

  PlayClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    if (VideoPlayer.isPlaying)
      VideoPlayer.pausePlayback();
    else
      VideoPlayer.resumePlayback();
  }
}
