package com.belrelia.video;

import android.view.View;

import com.belrelia.video.translate.AutoTranslator;

// The auto-translate icon: offers to stop a running translation, or to translate the captions (or says why not).
final class AutoTransClickListener implements View.OnClickListener {

  AutoTransClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    if (AutoTranslator.loaded)
      VideoPlayer.requestStopTranslate();
    else
      ControlPanel.showScriptStatus();
  }
}
