/*
 * Toggles the caption list panel. It shows a short toast instead when no script is loaded or
 * playerViews is null.
 */
package com.belrelia.video;

import android.view.View;
import android.widget.Toast;

// The script button: shows or hides the caption list panel.
final class ScriptClickListener implements View.OnClickListener {

  ScriptClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    if (!VideoPlayer.hasScript || VideoPlayer.playerViews == null) {
      Toast.makeText(ControlPanel.context, StringResources.no_script_file, Toast.LENGTH_SHORT).show();
    } else {
      ScriptPanel.setShowing(!ScriptPanel.isShowing());
    }
  }
}
