package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.belrelia.video.gesture.GestureController;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

// Touches on the video: the gestures (with their hint) when they are on, the controls when they are off.
public class GestureTest extends PlayerTestBase {
	private Uri video() throws Exception {
		Uri uri = Uri.fromFile(writeFile("lesson.mp4", new byte[16]));
		writeFile("lesson.smi", VideoPlayerTest.SMI.getBytes(StandardCharsets.UTF_8));
		addMedia(uri, 60000);
		return uri;
	}

	private static void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 100, 0);
		VideoPlayer.videoView.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void withGesturesOnTheHintShowsOnceAndADragSeeks() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("GESTURE_SHOW", true).commit();
		Uri uri = video();
		start(viewIntent(uri, "video/mp4"));
		prepared();
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(StringResources.gesture_info), shadowOf(hint).getTitle().toString());
		assertFalse(VideoPlayer.isPlaying);
		hint.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // "don't show again"
		idle();
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());

		// a drag to the right over half the screen: half a minute on
		int from = VideoPlayer.mediaPlayer.getCurrentPosition();
		int half = VideoPlayer.screenWidth / 2;
		touch(MotionEvent.ACTION_DOWN, 10);
		for (int x = 30; x <= 10 + half; x += 20) {
			touch(MotionEvent.ACTION_MOVE, x);
		}
		touch(MotionEvent.ACTION_UP, 10 + half);
		long end = System.currentTimeMillis() + 5000;
		while (GestureController.active && System.currentTimeMillis() < end) {
			idle();
			sleep(20);
		}
		assertFalse(GestureController.seekMode);
		assertEquals(from + 30000, VideoPlayer.mediaPlayer.getCurrentPosition(), 1000);

		// the next time the hint stays away
		controller.pause().stop().destroy();
		idle();
		int shown = ShadowDialog.getShownDialogs().size();
		start(viewIntent(uri, "video/mp4"));
		prepared();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
	}

	@Test
	public void withGesturesOffATouchTogglesTheControls() throws Exception {
		GestureController.enabled = false;
		try {
			start(viewIntent(video(), "video/mp4"));
			prepared();
			boolean before = ControlPanel.isShowing();
			touch(MotionEvent.ACTION_DOWN, 100);
			touch(MotionEvent.ACTION_UP, 100);
			idle();
			assertNotEquals(before, ControlPanel.isShowing());
			touch(MotionEvent.ACTION_DOWN, 100);
			touch(MotionEvent.ACTION_UP, 100);
			idle();
			assertEquals(before, ControlPanel.isShowing());
		} finally {
			GestureController.enabled = true;
		}
	}
}
