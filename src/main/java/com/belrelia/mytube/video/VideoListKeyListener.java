/*
 * Key handler that starts a search when Enter is released.
 */
package com.belrelia.mytube.video;

import android.view.KeyEvent;
import android.view.View;

final class VideoListKeyListener implements android.view.View.OnKeyListener {

	final VideoListActivity activity;

    VideoListKeyListener(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent) {
        boolean flag = true;
		// Action 1 is ACTION_UP and key 66 is ENTER; only that pair is consumed, and every other
		// key returns false for normal handling.
		if(keyevent.getAction() == 1)
			switch(i)
			{
			case 66: // enter
				activity.search();
				return flag;
			default:
				break;
			}
		return false;
	}

}
