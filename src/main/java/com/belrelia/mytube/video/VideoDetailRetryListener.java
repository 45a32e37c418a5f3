/*
 * The Retry button of the network-error dialog starts a fresh VideoDetailTask on the transcript
 * URI that VideoDetailActivity keeps.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

import java.net.URI;

// Dialog 1 (network error) Retry: load the captions and the stream again
final class VideoDetailRetryListener implements DialogInterface.OnClickListener {

	final VideoDetailActivity activity;

	VideoDetailRetryListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		// An AsyncTask can be executed only once, so a new task is created and stored in the
		// shared static field instead of running the failed task again.
		VideoDetailActivity.transcriptTask = new VideoDetailTask(activity);
		VideoDetailActivity.transcriptTask.execute(new URI[] { VideoDetailActivity.transcriptUri });
	}

}
