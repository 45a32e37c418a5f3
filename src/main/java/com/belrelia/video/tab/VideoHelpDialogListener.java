/*
 * Handles a dialog button by calling VideoHelpActivity.showWebHelp on the captured activity,
 * whichever button was pressed.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;

final class VideoHelpDialogListener implements
		DialogInterface.OnClickListener {
	
	final VideoHelpActivity activity;
    
	VideoHelpDialogListener(VideoHelpActivity a)
	{
		activity = a;
	}
	public final void onClick(DialogInterface dialog, int which) {
		VideoHelpActivity.showWebHelp(activity);
	}
}
