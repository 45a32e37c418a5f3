/*
 * Runs subtitle script loading as an AsyncTask. onPreExecute tears down the previous cursors and
 * database on the UI thread. doInBackground starts a counting worker thread and loads scripts and
 * cursors. onPostExecute rebuilds the script view and resumes the player through handler messages.
 * Progress reaches the UI through publish, which the worker calls with a line count. Shared state
 * lives in static fields on VideoPlayer and SubtitleScriptLoader2, and scriptLoading stays true
 * from start until finish.
 */
package com.belrelia.video;

import android.os.AsyncTask;
import android.util.Log;

import com.belrelia.video.loader.HttpClientHolder;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;

final class LoadTask extends AsyncTask {
  final VideoPlayer player;
  Thread workerThread = null;

    @Override
    protected final Object doInBackground(final Object... params) {
      // Cleared before the worker starts so the worker sees loading as unfinished; onCancelled
      // sets it back to true.
      SubtitleScriptLoader2.loaded = false;
      (workerThread = new Thread(new LoadTaskRunnable(this))).start();
      VideoPlayer.loadScripts(player);

      player.loadScriptCursors();

      return SubtitleScriptLoader2.lineCount;
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
      final Integer counter = (Integer) values[0];
      // A count is shown only while loading is still flagged and progress display is enabled.
      if ((VideoPlayer.showLoadingProgress)&&(VideoPlayer.scriptLoading)) {
        VideoPlayer.showOnScreenHint("Loading..." +counter);
      }
    }

    @Override
    protected final void onPostExecute(final Object r) {
      VideoPlayer.scriptLoading = false;
      player.setupScriptView();
      // Messages 1 and 3 make PlayerHandler initialize the video and then resume playback.
      if (VideoPlayer.playerKind==2) {
        if (VideoPlayer.handler != null) {
          VideoPlayer.applyOverlayVisibility(false);
          VideoPlayer.handler.sendEmptyMessage(1);
          VideoPlayer.handler.sendEmptyMessage(3);
        }  
      }
      VideoPlayer.showOnScreenHint(null);
      VideoPlayer.closePlayer();
      if (VideoPlayer.handler != null) {
        // Message 15 clears the on-screen hint after three seconds.
        VideoPlayer.handler.sendEmptyMessageDelayed(15, 3000);
      }
      // Stops the counting worker once loading is done, if it is still running.
      if (workerThread!= null) {
        if (workerThread.isAlive()) {
          workerThread.interrupt();
        }
      }
    }

    @Override
    protected final void onPreExecute() {
      VideoPlayer.showOnScreenHint(null);
      VideoPlayer.stopScriptThread();
      if (VideoPlayer.activeCursor != null) {
        player.closeCursors();
      }
      if (VideoPlayer.scriptDb != null)  {
        ScriptDatabase.closeDatabase();
        VideoPlayer.scriptDb = null;
      }
      VideoPlayer.scriptLoading = true;
      SubtitleScriptLoader2.lineCount=0;
    }

    @Override
    protected final void onCancelled() {
      super.onCancelled();
      SubtitleScriptLoader2.loaded = true;
      if ((VideoPlayer.scriptFormat == 4) || (VideoPlayer.scriptFormat == 5)) {
        if (HttpClientHolder.httpClient != null) {
          HttpClientHolder.httpClient.getConnectionManager().shutdown();
        }
      }
      Log.w("CAPTION", "Loading Cancelled");
    }

    LoadTask(VideoPlayer player, byte b) {
        super();
        this.player=player;
    }

    // publishProgress for the worker that counts the loaded lines
    final void publish(int lines) {
      publishProgress(lines);
    }

}
