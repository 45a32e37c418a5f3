/*
 * A dialog button that only dismisses its own dialog; the details object passed in is not stored.
 */
package com.belrelia.video;

import android.content.DialogInterface;

// The details dialog's OK button.
final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(MediaDetailsDialog details) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
