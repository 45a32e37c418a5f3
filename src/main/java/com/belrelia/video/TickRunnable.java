package com.belrelia.video;

// One tick of the control panel's time display (every 500 ms while playing).
final class TickRunnable implements Runnable {

  @Override
  public final void run() {
    ControlPanel.updateProgressTick();
  }
}
