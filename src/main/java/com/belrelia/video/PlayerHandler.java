/*
 * Dispatches integer message codes to VideoPlayer actions on the thread whose Looper the handler
 * was created on. These cover playback start, pause and release, script list sync, screen flag
 * changes, hints, store messages and dialogs. Codes sent by LoadTask, such as 1, 3 and 15, land
 * here, and unknown codes are only logged.
 */
package com.belrelia.video;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.belrelia.video.scripts.ScriptAdapter;

final class PlayerHandler extends Handler {
  final VideoPlayer player;

  PlayerHandler(VideoPlayer player, byte b) {
    // The no-argument Handler constructor binds to the current thread's Looper, so the window and
    // dialog calls below run on whichever thread built this handler.
    super();
    this.player=player;
  }

@Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
      case 1:
        VideoPlayer.initializeVideo(player);
        player.startMusicPause();
        break;

      case 2:  
        player.startMusicPause();
        break;

      case 3:
        VideoPlayer.resumePlayback();
        break;

      case 4:
        VideoPlayer.pausePlayback();
        break;

      case 5:
        player.releasePlayer();
        break;

      case 6:
        // Releases before reinitializing so the old player is gone when the new one starts.
        player.releasePlayer();
        VideoPlayer.initializeVideo(player);
        player.startMusicPause();
        break;

      case 10:
        if (VideoPlayer.scriptSession!= null) {
          // The current index is synced before the selection is updated and the session refreshed,
          // so both see the new line.
          ScriptAdapter.syncCurrentIndex();
          ScriptAdapter.updateSelection();
          VideoPlayer.scriptSession.refresh();
        }
        break;

      case 12:
        player.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        break;

      case 13:
        VideoPlayer.applyOverlayVisibility(false);
        break;

      case 15:
        VideoPlayer.showOnScreenHint(null);
        break;
      case 16:
        VideoPlayer.updateTimeDisplay();
        break;
      case 18:
        VideoPlayer.showMarketInvalid(player);
        break;
      case 19:
        VideoPlayer.showMarketExpired(player);
        break;
      case 20:
        if (VideoPlayer.videoView!=null) {
          // One sync request is swallowed each time the flag is set, and the flag is cleared here.
          if (VideoPlayer.skipScriptSync) {
            VideoPlayer.skipScriptSync = false;
            break;
          }
          MenuOverlay.setVisible(false);
          // A pending seek with a target takes precedence over selecting the current script line.
          if (VideoPlayer.seekPending && VideoPlayer.seekTarget!=null) {
            ControlPanel.seekTo(VideoPlayer.seekPosition);
          } else {
            ScriptAdapter.selectLine(VideoPlayer.scriptPosition);
          }
        }
        break;
      case 21:
        player.releasePlayer();
        player.finish();
        break;
      case 22:
        VideoPlayer.pausePlayback();
        VideoPlayer.showProductOrder(player);
        break;
      case 23:
        player.showDialog(4);
        break;
      case 24:
        if ((VideoPlayer.videoFrame != null)&&(VideoPlayer.previewBitmap!=null)) {
          VideoPlayer.videoFrame.setImageBitmap(VideoPlayer.previewBitmap);
        }
        VideoPlayer.fadeInPreview();
        break; 
      // Codes 40 to 52 each open a fixed dialog id through showDialog.
      case 40:
        player.showDialog(5);
        break;
      case 41:
        player.showDialog(6);
        break;
      case 42:
        player.showDialog(8);
        break;
      case 43:
        player.showDialog(10);
        break;
      case 44:
        player.showDialog(9);
        break;
      case 50:
        player.showDialog(11);
        break;
      case 51:
        player.showDialog(12);
        break;
      case 52:
        player.showDialog(14);
        break;
      default:
        Log.v("SMARTVideo", "Unhandled message: " + msg.what);
        break;
      }
  }
}
