/*
 * Dialog button handler that restarts the feed load with the current searchUri.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

import java.net.URI;

final class RetryDialogListener implements android.content.DialogInterface.OnClickListener {

	final VideoListActivity activity;

    RetryDialogListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
        // A running task is first cancelled with interruption, and the new task is stored so that
        // a later retry can cancel it too.
        if(activity.searchTask != null)
        {
            activity.searchTask.cancel(true);
            activity.searchTask = null;
        }
        activity.searchTask = (new FeedLoadTask(activity)).execute(new URI[] {
                VideoListActivity.searchUri
            });
	}

}
