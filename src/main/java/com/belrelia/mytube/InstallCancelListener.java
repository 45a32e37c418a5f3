/*
 * A dialog button handler that only dismisses the dialog; the activity passed to the constructor
 * is not kept.
 */
package com.belrelia.mytube;

import android.content.DialogInterface;

final class InstallCancelListener implements DialogInterface.OnClickListener {

	InstallCancelListener(SuperActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
