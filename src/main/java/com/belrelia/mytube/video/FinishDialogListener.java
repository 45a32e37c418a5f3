/*
 * Dialog button handler that ends the video list screen by finishing its activity, whatever button
 * is pressed.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

final class FinishDialogListener implements android.content.DialogInterface.OnClickListener {

	final VideoListActivity activity;

    FinishDialogListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
