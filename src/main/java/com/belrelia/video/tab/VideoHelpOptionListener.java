/*
 * Handles a dialog button by playing the captured activity's videoId through playYouTubeVideo;
 * videoId is read at click time, not at construction.
 */
package com.belrelia.video.tab;

import android.content.DialogInterface;

final class VideoHelpOptionListener implements DialogInterface.OnClickListener {
	
    final VideoHelpActivity activity;
    
	VideoHelpOptionListener(VideoHelpActivity helpActivity)
	{
		activity = helpActivity;
	}
	
    public final void onClick(DialogInterface dialog, int which) {
        VideoHelpActivity.playYouTubeVideo(activity, activity.videoId);
	}
}
