/*
 * Hosts the inflated playback controls in a FrameLayout and routes input from it. Touches that
 * FrameLayout does not consume itself put GestureController into gesture mode. They then go to its
 * detector when gestures are enabled, or hide the overlay otherwise. Keys go first to
 * ControlPanel.handleKeyEvent and fall back to normal dispatch.
 */
package com.belrelia.video;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belrelia.video.gesture.GestureController;

final class ControlOverlay extends FrameLayout {
  final ControlPanel panel;

  
    public ControlOverlay(ControlPanel controlPanel, Context context){
      super(context);
      panel = controlPanel;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
      // The touch counts as consumed unless the gesture detector returns false.
      boolean result = true;
      if (!super.onTouchEvent(event)) {
        // set Gesture Mode 
        GestureController.state = 2;
        if(GestureController.enabled) {
          result = GestureController.detector.onTouchEvent(event);
        } else {
          VideoPlayer.applyOverlayVisibility(false);
        }
      }
      return result;
    }

 @Override
 public final boolean dispatchKeyEvent(KeyEvent event) {
   return ControlPanel.handleKeyEvent(event) ? true : super.dispatchKeyEvent(event);
 }
}
