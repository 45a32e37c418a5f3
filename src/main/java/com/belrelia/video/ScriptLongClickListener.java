/*
 * Long press on the script button. Except for playerKind 2 on one device model, it shows a
 * no-script toast when VideoPlayer.hasScript is false and otherwise calls
 * ControlPanel.launchVocaPlayer.
 */
package com.belrelia.video;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

final class ScriptLongClickListener implements View.OnLongClickListener {
  final ControlPanel panel;

    private ScriptLongClickListener(ControlPanel controlPanel) {
      panel = controlPanel;
    }

    ScriptLongClickListener(ControlPanel controlPanel, byte b) {
      this(controlPanel);
    }
    
    @Override
    public final boolean onLongClick(View v) {
      
      Settings.tracker.trackEvent("SMARTvideo", "script", "longClicked", 21);
      if ((VideoPlayer.playerKind != 2) || (!Build.MODEL.equals("SMP-301S"))){
        if (!VideoPlayer.hasScript) {
          String text = ControlPanel.context.getString(StringResources.no_script_file);
          Toast.makeText(ControlPanel.context, text, Toast.LENGTH_SHORT).show();
        } else {
          ControlPanel.launchVocaPlayer();
        }
      }
      // Returning true consumes the long press, so the button's click listener does not also fire.
      return true;
    }
}
