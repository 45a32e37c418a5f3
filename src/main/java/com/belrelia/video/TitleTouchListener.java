/*
 * Touch handler on the title text; it opens the video details through ControlPanel.onTitleReleased
 * when the finger lifts.
 */
package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

final class TitleTouchListener implements View.OnTouchListener {
  final ControlPanel panel;
  
    private TitleTouchListener(ControlPanel controlPanel) {
      panel = controlPanel;
    }

    TitleTouchListener(ControlPanel controlPanel, byte b) {
      this(controlPanel);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
      switch(event.getAction()) { 
      // ACTION_DOWN must be consumed for the view to receive the later ACTION_UP. Other actions
      // return false.
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_UP:
        ControlPanel.onTitleReleased();
        break;
      default:
        return false;
      }
      return true;
    }
  }
