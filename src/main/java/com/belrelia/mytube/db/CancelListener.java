/*
 * When the download progress dialog is cancelled, it opens dialog 3, which asks whether to stop
 * the running download.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
	final TubeInfoDbActivity activity;
	
	CancelListener (TubeInfoDbActivity tubeInfoDbActivity) {
		this.activity = tubeInfoDbActivity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.showDialog(3);
	}

}
