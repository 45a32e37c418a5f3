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
      player.storageState(false);
    } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
      player.storageState(true);
      player.reloadMedia();
    } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
      // nothing to do on unmount
    } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
      Toast.makeText(player, player.getResources().getString(StringResources.wait), 5000).show();
    } else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
      player.storageState(true);
    } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
      player.onScreenStateChanged();
    } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
      player.onScreenStateChanged();
    }
  }
}
