/*
 * Negative-button handler for the delete-entry dialog; it does nothing, so the button only closes
 * the dialog and keeps the entry.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final TubeInfoDbActivity activity;
	
	CancelClickListener (TubeInfoDbActivity tubeInfoDbActivity) {
		activity = tubeInfoDbActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
	
}
