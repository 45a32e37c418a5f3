package com.belrelia.video;

import android.view.MotionEvent;
import android.view.View;

// The logo of a title strip (control panel or title bar): a tap closes the on-screen bars.
final class IconTouchListener implements View.OnTouchListener {

  IconTouchListener(ControlPanel controlPanel, byte b) {
  }

  IconTouchListener(OnScreenTitle title, byte b) {
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      break;
    case MotionEvent.ACTION_UP:
      VideoPlayer.applyOverlayVisibility(false);
      break;
    default:
      return false;
    }
    return true;
  }
}
