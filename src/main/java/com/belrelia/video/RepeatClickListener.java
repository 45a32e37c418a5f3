/*
 * Each press moves ControlPanel.repeatMode from 0 to 1 to 2 and back to 0. The current position is
 * stored as rangeStart or rangeEnd, and the button icon changes to match. Reaching mode 2 starts
 * the loop.
 */
package com.belrelia.video;

import android.view.View;
import android.widget.Toast;

import com.belrelia.video.codec.CodecManager;

// A-B repeat: the first press marks A, the second B (playback then loops), the third clears.
final class RepeatClickListener implements View.OnClickListener {

  RepeatClickListener(ControlPanel controlPanel, byte b) {
  }

  @Override
  public final void onClick(View v) {
    if (VideoPlayer.mediaPlayer == null) {
      Toast.makeText(ControlPanel.context, StringResources.no_video_file, Toast.LENGTH_SHORT).show();
      return;
    }
    // Reads the position from the same source that ProgressRunnable compares against.
    int position = CodecManager.active ? CodecManager.getCurrentPosition()
        : VideoPlayer.mediaPlayer.getCurrentPosition();
    switch (ControlPanel.repeatMode) {
    case 0:
      ControlPanel.rangeStart = position;
      ControlPanel.repeatMode = 1;
      ControlPanel.repeatButton.setImageResource(DrawableResources.ic_btn_repeat_a);
      break;
    case 1:
      ControlPanel.rangeEnd = position;
      ControlPanel.repeatMode = 2;
      ControlPanel.repeatButton.setImageResource(DrawableResources.ic_btn_repeat_rab);
      ControlPanel.startRepeat();
      break;
    // Any other mode goes back to 0. The stored range values are left unchanged.
    default:
      ControlPanel.repeatMode = 0;
      ControlPanel.repeatButton.setImageResource(DrawableResources.ic_control_repeat);
      break;
    }
  }
}
