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
      SubtitleScriptLoader2.loaded = false;
      new Thread(new LoadTaskRunnable(this)).start();
      player.prepareSubtitleLoad();

      player.loadScriptCursors();

      return SubtitleScriptLoader2.lineCount;
    }

    @Override
    protected final void onProgressUpdate(final Object... values) {
      final Integer counter = ((Integer[]) values)[0];
      if ((VideoPlayer.showLoadingProgress)&&(VideoPlayer.loading)) {
        VideoPlayer.showOnScreenHint("Loading..." +counter);
      }
    }

    @Override
    protected final void onPostExecute(final Object r) {
      VideoPlayer.loading = false;
      player.setupScriptView();
      if (VideoPlayer.autoPlayMode==2) {
        if (VideoPlayer.handler != null) {
          VideoPlayer.applyOverlayVisibility(false);
          VideoPlayer.handler.sendEmptyMessage(1);
          VideoPlayer.handler.sendEmptyMessage(3);
        }  
      }
      VideoPlayer.showOnScreenHint(null);
      VideoPlayer.sendMessage10();
      if (VideoPlayer.handler != null) {
        VideoPlayer.handler.sendEmptyMessageDelayed(15, 3000);
      }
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
      if (VideoPlayer.scriptCursor != null) {
        player.closeCursors();
      }
      if (VideoPlayer.scriptDatabase != null)  {
        ScriptDatabase.closeDatabase();
        VideoPlayer.scriptDatabase = null;
      }
      VideoPlayer.loading = true;
      SubtitleScriptLoader2.lineCount=0;
    }

    @Override
    protected final void onCancelled() {
      super.onCancelled();
      SubtitleScriptLoader2.loaded = true;
      if ((VideoPlayer.subtitleSource == 4) || (VideoPlayer.subtitleSource == 5)) {
        if (HttpClientHolder.httpClient != null) {
          HttpClientHolder.httpClient.getConnectionManager().shutdown();
        }
      }
      Log.w("CAPTION", "Loading Cancelled");
    }

    LoadTask(VideoPlayer player) {
        super();
        this.player=player;
    }

}
