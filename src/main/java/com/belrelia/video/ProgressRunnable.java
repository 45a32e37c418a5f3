/*
 * Polls the position every 100 ms, reading it from CodecManager when that is active and from the
 * media player otherwise. It seeks back to rangeStart once the position reaches rangeEnd.
 */
package com.belrelia.video;

import com.belrelia.video.codec.CodecManager;

// A-B repeat: while the range is set, playback that reaches rangeEnd goes back to rangeStart.
final class ProgressRunnable implements Runnable {

  @Override
  public final void run() {
    // The mode is checked on each pass, so setting repeatMode away from 2 ends the loop within
    // about 100 ms.
    while (ControlPanel.repeatMode == 2) {
      if (VideoPlayer.mediaPlayer != null && VideoPlayer.isPlaying) {
        int position = CodecManager.active ? CodecManager.getCurrentPosition()
            : VideoPlayer.mediaPlayer.getCurrentPosition();
        if (position >= ControlPanel.rangeEnd) {
          if (CodecManager.active)
            CodecManager.seekTo(ControlPanel.rangeStart);
          else
            VideoPlayer.mediaPlayer.seekTo(ControlPanel.rangeStart);
        }
      }
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
