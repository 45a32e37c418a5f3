package com.belrelia.video;

import android.view.View;

// The control panel's speaker button: shows the volume panel.
final class SpeakerClickListener implements View.OnClickListener {

  SpeakerClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    VolumeOverlay.show();
  }
}
