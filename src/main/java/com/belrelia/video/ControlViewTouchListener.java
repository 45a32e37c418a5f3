package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// Touches on the control bar keep it shown; it hides 3 s after the finger leaves while playing.
final class ControlViewTouchListener implements View.OnTouchListener {

  ControlViewTouchListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    if (VideoPlayer.handler != null) {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        VideoPlayer.handler.removeMessages(13);
      } else if (event.getAction() == MotionEvent.ACTION_UP && VideoPlayer.isPlaying) {
        VideoPlayer.handler.sendEmptyMessageDelayed(13, 3000L);
      }
    }
    return true;
  }
}
