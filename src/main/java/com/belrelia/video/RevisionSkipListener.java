/*
 * Clears the pending flag and stores REVISION_SHOW as false, committing the change at once so the
 * notes stay off after a restart.
 */
package com.belrelia.video;

import android.content.DialogInterface;

// The revision notes are not shown again.
final class RevisionSkipListener implements DialogInterface.OnClickListener {
	final VideoPlayer generated;

	RevisionSkipListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		VideoPlayer.revisionPending = false;
		VideoPlayer.prefsEditor.putBoolean("REVISION_SHOW", false);
		VideoPlayer.prefsEditor.commit();
	}
}
