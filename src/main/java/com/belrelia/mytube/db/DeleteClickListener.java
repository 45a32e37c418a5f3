/*
 * Confirm-button handler for the delete-entry dialog: it removes the database rows stored under
 * the folder last picked in the list, then tells the shared list adapter its data changed.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {

	final TubeInfoDbActivity activity;
	
	DeleteClickListener(TubeInfoDbActivity tubeInfoDbActivity) {
		this.activity = tubeInfoDbActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.dbHelper != null) {
			activity.dbHelper.deleteByFolder(TubeInfoDbActivity.bookFolder);
			TubeInfoDbActivity.talkAdapter.notifyDataSetChanged();
		}
		
	}
}
