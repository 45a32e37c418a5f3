/*
 * Item-click handler for the script list that logs a tracking event, stops a running gesture task,
 * and then either opens a word lookup or moves the selection. The choice depends on whether the
 * tapped row is already selected and reads and writes shared static state on VideoPlayer and
 * ScriptAdapter. When consumeFreeQuota returns false it runs the market license check.
 */
package com.belrelia.video;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import com.belrelia.video.gesture.GestureController;
import com.belrelia.video.scripts.ScriptAdapter;

final class ScriptItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayer generated;

	ScriptItemClickListener(VideoPlayer player) {
		generated = player;
	}

	@SuppressWarnings("boxing")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {

		Settings.tracker.trackEvent("SMARTscript", "script", "clicked", 70);

		if (GestureController.active) {
			GestureController.active = false;
			// Only a running task is cancelled; a pending or finished one is left as it is.
			if (GestureController.task.getStatus() == AsyncTask.Status.RUNNING)
				GestureController.task.cancel(true);
		}
		if (VideoPlayer.scriptSession != null) {
			VideoPlayer.scriptPending = false;
			if (ScriptAdapter.selectedPosition == position)
				VideoPlayer.scriptChanged = false;
			else
				VideoPlayer.scriptChanged = true;
			// A repeat tap on the selected row outside menu mode 2, with readSelection true, opens
			// the lookup and schedules message 20 ten seconds later.
			if (VideoPlayer.menuMode != 2 && VideoPlayer.readSelection(position) && !VideoPlayer.scriptChanged) {
				VideoPlayer.scriptPending = true;
				VideoPlayer.scriptPosition = position;
				ScriptAdapter.selectedPosition = position;
				ScriptAdapter.reset();
				VideoPlayer.showWordLookup(generated);
				VideoPlayer.handler.sendEmptyMessageDelayed(20, 10000L);
			} else {
				ScriptAdapter.clearSelection();
				ScriptAdapter.selectPosition(position);
				VideoPlayer.scriptSession.refresh();
			}
			if (VideoPlayer.menuMode != 2) {
				VideoPlayer.scriptListAdapter.notifyDataSetChanged();
			}
		}
		if (!VideoPlayer.consumeFreeQuota()) {
			VideoPlayer.checkMarketLicense();
		}
	}

}
