package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.PopupMenu;

import com.belrelia.video.codec.CodecManager;
import com.belrelia.video.scripts.VideoPrefsActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

// The player's settings screen, opened from the player's menu.
public class PlayerSettingsTest extends PlayerTestBase {
	@Test
	public void theSettingsScreenOpensFromTheMenuAndAChangeReachesThePlayer() throws Exception {
		Uri uri = Uri.fromFile(writeFile("lesson.mp4", new byte[16]));
		writeFile("lesson.smi", VideoPlayerTest.SMI.getBytes(StandardCharsets.UTF_8));
		addMedia(uri, 60000);
		start(viewIntent(uri, "video/mp4"));
		prepared();

		// the player's options menu, as the Menu key opens it
		Menu menu = new PopupMenu(player, VideoPlayer.videoView).getMenu();
		player.onCreateOptionsMenu(menu);
		player.onOptionsItemSelected(menu.findItem(VideoResourceIds.menu_config));
		Intent opened = shadowOf(player).getNextStartedActivity();
		assertEquals(VideoPrefsActivity.class.getName(), opened.getComponent().getClassName());
		PreferenceActivity screen = Robolectric.buildActivity(VideoPrefsActivity.class, opened).setup().get();
		for (String key : new String[] { "CAPTION_TYPE", "SCRIPT_TYPE", "SCRIPT_FONT", "SCRIPT_COLOR", "SCRIPT_BG_COLOR",
				"VIDEO_CODEC", "BLUETOOTH_POWER_SAVE" }) {
			assertNotNull(key, screen.findPreference(key));
		}

		// an opaque caption background reaches the running player's caption list
		((ListPreference) screen.findPreference("SCRIPT_BG_COLOR")).setValue("anti_trans");
		assertEquals(0xff000000, VideoPlayer.scriptBg);

		// the software decoder is chosen, but none ships: playback stays on Android's MediaPlayer
		((ListPreference) screen.findPreference("VIDEO_CODEC")).setValue("ffmpeg");
		assertFalse(CodecManager.active);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("VIDEO_CODEC_BOOLEAN", false));
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
	}
}
