/*
 * Maps storage and screen broadcasts to VideoPlayer calls. Eject reports storage as unavailable,
 * while mount and scanner completion report it as available. Screen on and screen off both go to
 * markPowerKey.
 */
package com.belrelia.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class MediaEventReceiver extends BroadcastReceiver {
  final VideoPlayer player;

  MediaEventReceiver(VideoPlayer player) {
    super();
    this.player=player;
  }

    @Override
  public final void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
      VideoPlayer.checkStorage(player, false);
    } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
      // Storage is rechecked before the video is reinitialized, so initialization runs against the
      // mounted state.
      VideoPlayer.checkStorage(player, true);
      VideoPlayer.initializeVideo(player);
    } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
      // nothing to do on unmount
    } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
      // A notice is shown while the media scanner runs; playback is left unchanged.
      Toast.makeText(player, player.getResources().getString(StringResources.wait), 5000).show();
    } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
      VideoPlayer.checkStorage(player, true);
    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
      VideoPlayer.markPowerKey(player);
    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
      VideoPlayer.markPowerKey(player);
    }
  }
}
