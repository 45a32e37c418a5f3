package com.belrelia.video;

import android.view.View;

// The help button: opens the word panel with its help text.
final class HelpClickListener implements View.OnClickListener {

  HelpClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    MenuOverlay.showHelp();
    MenuOverlay.setVisible(true);
  }
}
