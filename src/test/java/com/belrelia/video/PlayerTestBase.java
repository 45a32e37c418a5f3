package com.belrelia.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

// Starts and drives the player as a user and the device would: the test writes the video (and its
// script) where the user keeps them, tells Robolectric's MediaPlayer what the device would find in
// the video, opens the player with an intent, and plays the part of the device's surface and media
// events. Each test ends with the player's own pause/stop/destroy, which resets its statics.
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {
	protected Application app;
	protected ActivityController<VideoPlayer> controller;
	protected VideoPlayer player;

	@Before
	public void returningUser() {
		app = RuntimeEnvironment.getApplication();
		// a user who has read the gesture hint, the revision notes and the note about ads
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("GESTURE_SHOW", false)
				.putBoolean("REVISION_SHOW", false).putBoolean("ADS_SHOW", true).commit();
		// the phone is on Wi-Fi
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set directly so getTypeName() reports WIFI alongside the type constant.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	// the user leaves the player (Back)
	@After
	public void closePlayer() {
		// This stays null when a test never called start, for example when it built its own
		// activity.
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
			idle();
		}
	}

	// a file in the user's video folder
	protected File writeFile(String name, byte[] content) throws IOException {
		// The app's external files dir may not exist yet in a fresh sandbox. The result of mkdirs
		// is not checked.
		File dir = app.getExternalFilesDir("Movies");
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	// what the device's decoder finds in the video at uri
	protected void addMedia(Uri uri, int durationMs) {
		// The data source is built from app and uri, the way the player's source is matched, so
		// the shadow finds this info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	protected static Intent viewIntent(Uri uri, String type) {
		return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
	}

	// opens the player, gives it its surface (the device's part) and lets the script load
	protected VideoPlayer start(Intent intent) {
		controller = Robolectric.buildActivity(VideoPlayer.class, intent).setup();
		player = controller.get();
		// surfaceCreated comes before surfaceChanged, in the device's order. 480×320 matches
		// getSurfaceFrame.
		SurfaceHolder holder = new DeviceSurface();
		player.surfaceCreated(holder);
		player.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 320);
		idle();
		// Tests expect captions to be loaded by the time start returns.
		waitForScript();
		return player;
	}

	// the device's "prepared" event after a synchronous prepare() (Robolectric's MediaPlayer sends none)
	protected void prepared() {
		player.onPrepared(VideoPlayer.mediaPlayer);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// the LoadTask runs on a worker thread and ends on the main looper
	protected static void waitForScript() {
		// The 10 s cap makes a hung load fail the test instead of blocking it. The final idle runs
		// what the task posted as it ended.
		long end = System.currentTimeMillis() + 10000;
		while (VideoPlayer.scriptLoading && System.currentTimeMillis() < end) {
			idle();
			sleep(20);
		}
		idle();
	}

	// playback moves on by ms; the caption-sync thread (it looks every 200 ms) has its time to see it
	protected static void play(long ms) {
		// idleFor moves the looper's clock on. The real 300 ms sleep outlasts one 200 ms look by
		// the sync thread, and the last idle runs what it posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		sleep(300);
		idle();
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupted sleep fails the test rather than going on with too little time
			// passed.
			throw new AssertionError(e);
		}
	}

	// the surface the device hands the player when its video view is laid out
	static final class DeviceSurface implements SurfaceHolder {
		/**
		 * Nothing draws into this surface; it only has to exist for the player's setDisplay.
		 */
		private final Surface surface = new Surface(new SurfaceTexture(0));

		public void addCallback(Callback callback) {
		}

		public void removeCallback(Callback callback) {
		}

		public boolean isCreating() {
			return true;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		/**
		 * Returns no canvas because the player never draws here.
		 */
		public Canvas lockCanvas() {
			return null;
		}

		public Canvas lockCanvas(Rect dirty) {
			return null;
		}

		public void unlockCanvasAndPost(Canvas canvas) {
		}

		public Rect getSurfaceFrame() {
			return new Rect(0, 0, 480, 320);
		}

		public Surface getSurface() {
			return surface;
		}
	}
}
