package com.belrelia.video.scripts;

import android.database.Cursor;

import com.belrelia.video.ControlPanel;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.codec.CodecManager;

// The caption-sync session: a thread follows the playback position through the caption times of
// the script list's cursor and has the player's handler (message 10) bring the list's highlight to
// the caption that spans it.
public final class ScriptAdapter implements Runnable {
	public static Thread thread;
	// how many captions have started at the playback position (the playing one is position - 1)
	public static int position;
	// the row the list highlights, and the row the user tapped
	public static int currentIndex = -1;
	public static int selectedPosition = -1;
	// ms played before a caption when seeking to it; ms cut before the next caption at a block's end
	public static int seekOffset = 300;
	public static int endOffset = 100;

	private static int[] times = new int[0];

	public ScriptAdapter() {
		Cursor cursor = VideoPlayer.activeCursor;
		int[] starts = new int[cursor == null ? 0 : cursor.getCount()];
		if (cursor != null) {
			int keep = cursor.getPosition();
			int day = cursor.getColumnIndexOrThrow("DAY");
			for (int i = 0; i < starts.length; i++) {
				cursor.moveToPosition(i);
				starts[i] = cursor.getInt(day);
			}
			cursor.moveToPosition(keep);
		}
		times = starts;
		position = 0;
	}

	// The row of the caption that spans ms: the last one that starts at or before it (0 before the first).
	public static int indexOf(int ms) {
		int low = 0, high = times.length - 1, found = 0;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			if (times[mid] <= ms) {
				found = mid;
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return found;
	}

	// the thread's next look reports the playing caption, even one it has reported before
	public final void sync() {
		position = -1;
		if (thread == null || !thread.isAlive()) {
			thread = new Thread(this);
			thread.start();
		}
	}

	public final void run() {
		try {
			while (VideoPlayer.isPlaying && VideoPlayer.mediaPlayer != null) {
				int ms = CodecManager.active ? CodecManager.getCurrentPosition()
						: VideoPlayer.mediaPlayer.getCurrentPosition();
				int reached = times.length == 0 || ms < times[0] ? 0 : indexOf(ms) + 1;
				if (reached != position && VideoPlayer.handler != null) {
					position = reached;
					VideoPlayer.handler.sendEmptyMessage(10);
				}
				Thread.sleep(200);
			}
		} catch (InterruptedException e) {
			// stopped
		} catch (IllegalStateException e) {
			// the player was released
		}
	}

	public static void stop() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	// the sync starts over from the playback position
	public static void reset() {
		position = 0;
	}

	// the highlight and the list go back to the playing caption
	public static void restore() {
		syncCurrentIndex();
		updateSelection();
	}

	// highlights a row without moving the list; null takes the highlight off
	public static void select(Integer row) {
		currentIndex = row == null ? -1 : row;
	}

	public static void syncCurrentIndex() {
		currentIndex = position - 1;
	}

	public static void updateSelection() {
		if (VideoPlayer.autoScroll && VideoPlayer.scriptListView != null && currentIndex >= 0) {
			VideoPlayer.scriptListView.setSelectionFromTop(VideoPlayer.noListHeader ? currentIndex : currentIndex + 1, 100);
		}
	}

	public static void refresh() {
		if (VideoPlayer.scriptListView != null) {
			VideoPlayer.scriptListView.invalidateViews();
		}
	}

	// highlights a row and brings the list to it
	public static void selectLine(int row) {
		select(row);
		updateSelection();
		refresh();
	}

	public static void selectPosition(int row) {
		selectedPosition = row;
		select(row);
	}

	public static void clearSelection() {
		selectedPosition = -1;
	}

	// plays the script from a row's caption
	public static void startScript(int row) {
		selectLine(row);
		if (row >= 0 && row < times.length) {
			ControlPanel.seekTo(times[row]);
		}
	}
}
