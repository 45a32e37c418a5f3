package com.belrelia.video;

import android.os.Handler;
import android.os.Message;

// Message 1: the control panel's anchor had no window yet; try showing the panel again.
final class ProgressHandler extends Handler {

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      ControlPanel.setShowing(true);
    }
  }
}
