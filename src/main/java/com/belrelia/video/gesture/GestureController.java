package com.belrelia.video.gesture;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.codec.CodecManager;
import com.belrelia.video.utils.AppUtils;

// The gestures on the video: a sideways drag picks a position (a screen's width is a minute; the
// time shows large and green) and the player seeks there once the finger rests; a tap shows the
// controls, or hides them when it lands on the controls; a fling up hides or shows the title bar,
// a fling down the subtitle line.
public final class GestureController implements GestureDetector.OnGestureListener {
	// where the touch landed: 0 = the video, 2 = the controls
	public static int state;
	public static boolean enabled = true;
	public static GestureDetector detector;
	// a seek waits in task
	public static boolean active;
	public static AsyncTask task;
	public static boolean hideTitle;
	public static boolean hideSubtitle;
	// a drag is picking the position
	public static boolean seekMode;

	private final Context context;
	private int target;

	public GestureController(Context context) {
		this.context = context;
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		VideoPlayer.applyOverlayVisibility(state != 2);
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceX) <= Math.abs(distanceY) || VideoPlayer.mediaPlayer == null || VideoPlayer.screenWidth <= 0) {
			return false;
		}
		if (!seekMode) {
			seekMode = true;
			target = CodecManager.active ? CodecManager.getCurrentPosition() : VideoPlayer.mediaPlayer.getCurrentPosition();
		}
		target = Math.max(0, Math.min(VideoPlayer.duration, target - (int) (distanceX * 60000 / VideoPlayer.screenWidth)));
		VideoPlayer.elapsedTimeText.setTextColor(Color.GREEN);
		VideoPlayer.elapsedTimeText.setText(AppUtils.formatDuration(context, target / 1000));
		if (task != null) {
			task.cancel(true);
		}
		active = true;
		task = new GestureSeekTask().execute(target);
		return true;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (Math.abs(velocityY) <= Math.abs(velocityX)) {
			return false;
		}
		if (velocityY < 0) {
			hideTitle = !hideTitle;
		} else {
			hideSubtitle = !hideSubtitle;
		}
		VideoPlayer.applyOverlayVisibility(false);
		return true;
	}
}
