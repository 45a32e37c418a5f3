package com.belrelia.video;

import android.app.AlertDialog;
import android.view.View;

// Shows the details dialog with its view (posted to the UI thread).
final class ShowDialogRunnable implements Runnable {
    private final AlertDialog.Builder builder;
    private final View view;

    ShowDialogRunnable(MediaDetailsDialog details, AlertDialog.Builder builder, View view) {
        this.builder = builder;
        this.view = view;
    }

    @Override
    public final void run() {
        builder.setTitle(StringResources.details_panel_title).setView(view).show();
    }
}
