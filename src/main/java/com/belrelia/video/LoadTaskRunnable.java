package com.belrelia.video;

import com.belrelia.video.scripts.SubtitleScriptLoader2;

// While the subtitle loads, reports the number of lines read so far (the "Loading..." hint).
final class LoadTaskRunnable implements Runnable {
  private final LoadTask task;

  LoadTaskRunnable(LoadTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    while (!SubtitleScriptLoader2.loaded) {
      task.publish(SubtitleScriptLoader2.lineCount);
      try {
        Thread.sleep(500L);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
