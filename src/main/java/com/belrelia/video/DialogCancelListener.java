/*
 * Cancel listener that, when its dialog is cancelled, marks loading as hidden and then dismisses
 * the shared static progress dialog.
 */
package com.belrelia.video;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final VideoPlayer generated;

    DialogCancelListener(VideoPlayer player) {
        generated = player;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        VideoPlayer.markLoadingHidden();
        VideoPlayer.progressDialog.dismiss();
    }
}
