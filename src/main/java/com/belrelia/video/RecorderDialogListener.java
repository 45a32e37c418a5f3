/*
 * Positive button of the missing-recorder dialog; it opens a market search for recorders through
 * ControlPanel.openUrl.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class RecorderDialogListener implements DialogInterface.OnClickListener {
  final ControlPanel panel;

    RecorderDialogListener(ControlPanel controlPanel) {
      panel = controlPanel;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int i) {
      ControlPanel.openUrl("market://search?q=recorder");
    }      
  }
