package com.belrelia.video;

import android.view.View;

// The auto-translate icon: offers to translate the captions, or says why not.
final class AutoTransClickListener implements View.OnClickListener {

  AutoTransClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    ControlPanel.showScriptStatus();
  }
}
