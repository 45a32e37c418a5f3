/*
 * Click on the vocabulary button. It shows a no-script toast when VideoPlayer.hasScript is false;
 * otherwise it pauses playing video and calls ControlPanel.launchVocaPlayer.
 */
package com.belrelia.video;

import android.view.View;
import android.widget.Toast;

final class VocaClickListener implements View.OnClickListener{
  final ControlPanel panel;
  
    private VocaClickListener(ControlPanel controlPanel) {
      panel = controlPanel;
    }

    VocaClickListener(ControlPanel controlPanel, byte b) {
      this(controlPanel);
    }
  
    @Override
    public final void onClick(View v) {
      Settings.tracker.trackEvent("SMARTvideo", "voca", "clicked", 33);
      
      if (!VideoPlayer.hasScript) {
        String str = ControlPanel.context.getString(StringResources.no_script_file);
        Toast.makeText(ControlPanel.context, str, Toast.LENGTH_SHORT).show();
      } else {
        ControlPanel.context.getString(StringResources.video_voca_exec);
        
        // Playback is paused here even when launchVocaPlayer then starts nothing.
        if(VideoPlayer.isPlaying)VideoPlayer.pausePlayback();
        
        ControlPanel.launchVocaPlayer();
      }
    }
  }
