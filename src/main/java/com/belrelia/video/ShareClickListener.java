package com.belrelia.video;

import android.view.View;

// The share icon of either title strip.
final class ShareClickListener implements View.OnClickListener {

  ShareClickListener(ControlPanel controlPanel, byte b) {
  }

  ShareClickListener(OnScreenTitle title, byte b) {
  }

  @Override
  public final void onClick(View v) {
    ControlPanel.onShareClick();
  }
}
