package com.belrelia.video;

import android.view.View;

// A menu button (control panel, or the attached script header): opens or closes the on-screen options menu.
final class MenuClickListener implements View.OnClickListener {

  MenuClickListener() {
  }

  MenuClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    if (VideoPlayer.scriptPanel != null)
      OptionsMenu.setShowing(!OptionsMenu.isShowing());
  }
}
