/*
 * Turns seek bar drags into playback seeks. onStartTrackingTouch sets ControlPanel.seeking so the
 * progress tick stops moving the bar. Each user change, and the final release, maps progress to
 * milliseconds against the duration from CodecManager or the MediaPlayer, updates the elapsed time
 * and calls ControlPanel.seekTo. Without a player nothing seeks, and the no-video toast appears on
 * release instead of on each move.
 */
package com.belrelia.video;

import android.widget.SeekBar;
import android.widget.Toast;

import com.belrelia.video.codec.CodecManager;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener{
  final ControlPanel panel;

        
        public SeekBarListener(ControlPanel controlPanel){
          panel = controlPanel;
        }

        @Override
  public final void onProgressChanged(SeekBar bar, int progress,
            boolean fromUser) {
          if (fromUser) {
            if (VideoPlayer.mediaPlayer == null){
              // A change with no drag in progress toasts at once; during a drag the toast is left
              // to onStopTrackingTouch.
              if (!ControlPanel.seeking)
                Toast.makeText(ControlPanel.context, StringResources.no_video_file, Toast.LENGTH_SHORT).show();
            } else {
              // Clearing seeking here lets the progress tick update the bar again between drag
              // events.
              ControlPanel.seeking = false;
              int duration;
              int max = bar.getMax();
              if (CodecManager.active) {
                duration = CodecManager.getDuration();
              } else {
                duration = VideoPlayer.mediaPlayer.getDuration();
              }
              // A zero max or VideoPlayer.seekLocked skips the seek.
              if ((max != 0) && (!VideoPlayer.seekLocked)) {
                // Example: max 125, progress 50 and duration 125000 ms give 0.4 × 125000 = 50000
                // ms, shown as 50 s.
                int newPos = (int) ((duration * ((float) progress / max)));
                ControlPanel.playingTimeText.setText(ControlPanel.formatTime(ControlPanel.context, newPos / 1000L));
                ControlPanel.seekTo(newPos);
                ControlPanel.seeking = false;
              }
            }
          }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar bar) {
          ControlPanel.seeking = true;
        }
        
        @Override
        public final void onStopTrackingTouch(SeekBar bar) {
          if (VideoPlayer.mediaPlayer == null){
            if (ControlPanel.seeking)
              Toast.makeText(ControlPanel.context, StringResources.no_video_file, Toast.LENGTH_SHORT).show();
          } else {
            int progress = bar.getProgress();
            int duration;
            if (CodecManager.active) {
              duration = CodecManager.getDuration();
            } else {
              duration = VideoPlayer.mediaPlayer.getDuration();
            }
            int max = bar.getMax();
            if ((max != 0) && (!VideoPlayer.seekLocked)) {
              // On release the final position is mapped and sought again with the same formula.
              int newpos = (int) ((duration * ((float) progress / max)));
              ControlPanel.playingTimeText.setText(ControlPanel.formatTime(ControlPanel.context, newpos / 1000L));
              ControlPanel.seekTo(newpos);
              ControlPanel.seeking = false;
            }
          }
        }
      }
