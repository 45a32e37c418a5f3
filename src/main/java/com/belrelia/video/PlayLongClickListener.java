package com.belrelia.video;

import android.view.View;

// Long press on play: hands the video to the SMART speed player (or offers it).
final class PlayLongClickListener implements View.OnLongClickListener {

  PlayLongClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final boolean onLongClick(View v) {
    VideoPlayer.openSpeedApp();
    return true;
  }
}
