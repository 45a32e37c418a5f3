package com.belrelia.video;

import android.widget.AbsListView;

// While the user scrolls the caption list, playback does not pull the list back to the playing caption.
final class ScriptScrollListener implements AbsListView.OnScrollListener {
	final VideoPlayer generated;

	ScriptScrollListener(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		VideoPlayer.autoScroll = scrollState == SCROLL_STATE_IDLE;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
