/*
 * Handles a click by deleting the item held by the given DeleteVideo and then finishing that
 * activity.
 */
package com.belrelia.video.tab;

import android.view.View;

final class DeleteVideoClickListener implements View.OnClickListener {
	final DeleteVideo video;
	/** Constructor */
	DeleteVideoClickListener(DeleteVideo dv)
	{
		video = dv;
	}
	
	public final void onClick(View v) {
    	DeleteVideo.deleteItem(video);
    	video.finish();
	}
}
