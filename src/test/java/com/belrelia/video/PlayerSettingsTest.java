/*
 * Opens the player through PlayerTestBase with lesson(), then changes preferences, touches the
 * video or sets static flags, and checks the result in the player's statics, its toasts and its
 * dialogs. Several tests reset the statics they change in finally blocks, so later tests start
 * from the defaults.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.belrelia.video.codec.CodecManager;
import com.belrelia.video.gesture.GestureController;
import com.belrelia.video.scripts.VideoPrefsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The player's settings screen (from its menu), its gestures, and the free quota and EDC DRM licence
// checks, each where the user meets it; no setting passes a check.
public class PlayerSettingsTest extends PlayerTestBase {
	private Uri lesson() throws Exception {
		// These are the same video and caption files that OnScreenControlsTest plays.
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
	public void theSettingsScreenOpensFromTheMenuAndAChangeReachesThePlayer() throws Exception {
		start(viewIntent(lesson(), "video/mp4"));
		prepared();

		// the player's options menu, as the Menu key opens it
		Menu menu = new PopupMenu(player, VideoPlayer.videoView).getMenu();
		player.onCreateOptionsMenu(menu);
		player.onOptionsItemSelected(menu.findItem(VideoResourceIds.menu_config));
		Intent opened = shadowOf(player).getNextStartedActivity();
		assertEquals(VideoPrefsActivity.class.getName(), opened.getComponent().getClassName());
		// The settings screen is built from the captured intent. The changes below write
		// preferences that the running player picks up.
		PreferenceActivity screen = Robolectric.buildActivity(VideoPrefsActivity.class, opened).setup().get();
		for (String key : new String[] { "CAPTION_TYPE", "SCRIPT_TYPE", "SCRIPT_FONT", "SCRIPT_COLOR", "SCRIPT_BG_COLOR",
				"VIDEO_CODEC", "BLUETOOTH_POWER_SAVE" }) {
			assertNotNull(key, screen.findPreference(key));
		}

		// an opaque caption background reaches the running player's caption list
		((ListPreference) screen.findPreference("SCRIPT_BG_COLOR")).setValue("anti_trans");
		// The "anti_trans" choice arrives at once as opaque black in VideoPlayer.scriptBg, without
		// restarting the player.
		assertEquals(0xff000000, VideoPlayer.scriptBg);

		// the software decoder is chosen, but none ships: playback stays on Android's MediaPlayer
		((ListPreference) screen.findPreference("VIDEO_CODEC")).setValue("ffmpeg");
		assertFalse(CodecManager.active);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("VIDEO_CODEC_BOOLEAN", false));
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());

		// large captions: back in the player, the caption rows are set in the larger size
		((ListPreference) screen.findPreference("SCRIPT_FONT")).setValue("large32");
		// Pausing and resuming makes the player take up the font choice: 32 times scaledDensity,
		// checked to within half a pixel.
		controller.pause().resume();
		idle();
		assertEquals(32 * app.getResources().getDisplayMetrics().scaledDensity, VideoPlayerTest.captionView(0).getTextSize(), 0.5f);
	}

	@Test
	public void withGesturesOnTheHintShowsOnceAndADragSeeks() throws Exception {
		// This overrides the base setup's false, so the gesture hint appears.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("GESTURE_SHOW", true).commit();
		Uri uri = lesson();
		start(viewIntent(uri, "video/mp4"));
		prepared();
		AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(StringResources.gesture_info), shadowOf(hint).getTitle().toString());
		// Playback is held while the hint is up. Its neutral button dismisses the hint and starts
		// playback.
		assertFalse(VideoPlayer.isPlaying);
		hint.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // "don't show again"
		idle();
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());

		// a drag to the right over half the screen: half a minute on
		int from = VideoPlayer.mediaPlayer.getCurrentPosition();
		// The drag starts at x=10 and moves in 20 px steps to 10 plus half the width. Half the
		// screen maps to 30000 ms of this 60 s video, within 1000 ms.
		int half = VideoPlayer.screenWidth / 2;
		touch(MotionEvent.ACTION_DOWN, 10);
		for (int x = 30; x <= 10 + half; x += 20) {
			touch(MotionEvent.ACTION_MOVE, x);
		}
		touch(MotionEvent.ACTION_UP, 10 + half);
		// The seek ends asynchronously, so the test polls up to 5 s for GestureController.active
		// to clear.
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
		// Gestures are switched off inside try/finally so that later tests get them back.
		GestureController.enabled = false;
		try {
			start(viewIntent(lesson(), "video/mp4"));
			prepared();
			// Each tap is compared with the state before it, since the controls may be either
			// shown or hidden once the video is prepared.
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

	@Test
	public void pastTheFreeQuotaThePlayerShowsItsMarketDialogAndCloses() throws Exception {
		start(viewIntent(lesson(), "video/mp4"));
		prepared();
		try {
			// the edition whose plays are counted, with one play left; the settings do not help
			VideoPlayer.editionType = 1;
			VideoPlayer.freeQuota = 0;
			Settings.registered = true;
			Settings.accessGranted = true;
			// This baseline lets the test detect any new dialog.
			int dialogs = ShadowDialog.getShownDialogs().size();

			VideoPlayer.controlPanel.playButton.performClick(); // pause
			VideoPlayer.controlPanel.playButton.performClick(); // the last play within the quota
			idle();
			assertTrue(VideoPlayer.isPlaying);
			// The play within the quota goes ahead without adding a dialog.
			assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

			VideoPlayer.controlPanel.playButton.performClick(); // pause
			VideoPlayer.controlPanel.playButton.performClick(); // past the quota
			idle();
			// The play past the quota shows the limit toast, then the market alert.
			assertEquals(app.getString(StringResources.info_limited_count), ShadowToast.getTextOfLatestToast());
			AlertDialog market = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(market.isShowing());
			assertEquals(app.getString(StringResources.market_exfired_info), shadowOf(market).getMessage().toString());
			// its only button leads out of the player
			market.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertTrue(player.isFinishing());
		} finally {
			VideoPlayer.freeQuota = 0;
			Settings.registered = false;
			Settings.accessGranted = false;
		}
	}

	@Test
	public void aDrmVideoWithoutAValidLicenceShowsInvalidEdcDrmAndCloses() throws Exception {
		// an EDC file as the DRM app leaves it: its header marked unplayable
		byte[] edc = new byte[64];
		byte[] header = { 0, 0, 0, 0x12, 'f', 't', 'y', 'p', 'e', 'd', 'c', 'n', 0, 0, 2, 0, 'm', 'p', '4', '1', 0, 0, 0, 0x18, 's', 'm', 't', 'v' };
		// The header fills the start of a 64-byte file, and the rest stays zero.
		System.arraycopy(header, 0, edc, 0, header.length);
		File file = writeFile("movie.edc", edc);
		Settings.registered = true;
		try {
			// The intent names the path without its .edc ending, under the belrelia/drm type, and
			// carries the licence extras.
			Intent intent = viewIntent(Uri.fromFile(new File(file.getParent(), "movie")), "belrelia/drm")
					.putExtra("PhoneID", "354000000000001").putExtra("PhoneNo", "01012345678")
					.putExtra("ProductID", "EDC0001").putExtra("MajorNum", (short) 1);
			// Only create() runs. The check happens there, showing the invalid_edc_drm toast and
			// finishing the activity.
			ActivityController<VideoPlayer> drm = Robolectric.buildActivity(VideoPlayer.class, intent).create();
			assertEquals(app.getString(StringResources.invalid_edc_drm), ShadowToast.getTextOfLatestToast());
			assertTrue(drm.get().isFinishing());
			// This controller is not the base class's, so it is destroyed here.
			drm.destroy();
			idle();
		} finally {
			Settings.registered = false;
		}
		// The header is read back after the failed check. Bytes 3 and 23 still hold 0x12 and 0x18
		// as written, so the file is left as it was.
		byte[] after = new byte[header.length];
		try (FileInputStream in = new FileInputStream(file)) {
			in.read(after);
		}
		assertEquals(0x12, after[3]);
		assertEquals(0x18, after[23]);
	}
}
