/*
 * Checks that GetLyricsActivity's static load fills its lyrics, translations and language-name
 * maps from the sheet the stub server answers, and that a failed load empties the maps and logs
 * under "GET Lyrics" instead of keeping old entries. Both tests go through loadFrom, which sets
 * the three addresses, starts the load and waits for it to end.
 */
package com.belrelia.ggss.kpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrelia.testing.StubServer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GetLyricsActivityTest {
	private static void loadFrom(String host) throws Exception {
		GetLyricsActivity.spreadsheetHost = host;
		GetLyricsActivity.loginProtocol = "http";
		GetLyricsActivity.loginDomain = host.substring("http://".length());
		GetLyricsActivity.startLoading();
		// Waits at most 30 seconds on the background task, then drains the main looper so any
		// main-thread work the task queued runs before the asserts.
		GetLyricsActivity.task.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startLoadingFillsTheLyricsIndexFromTheSheet() throws Exception {
		loadFrom(StubServer.url());

		assertEquals(2, GetLyricsActivity.lyrics.size());
		assertEquals("gangnam_style.smi", GetLyricsActivity.lyrics.get("9bZkp7q19f0"));
		assertEquals("volume_up.smi", GetLyricsActivity.lyrics.get("Kx7Vm2Ud0Qp"));
		assertEquals("en,ko", GetLyricsActivity.translations.get("9bZkp7q19f0"));
		assertEquals("en", GetLyricsActivity.translations.get("Kx7Vm2Ud0Qp"));
		assertEquals("Korean", GetLyricsActivity.languageNames.get("ko"));
	}

	@Test
	public void anUnreachableSheetLeavesTheIndexEmptyNotStale() throws Exception {
		// A stale entry is put in first, so the test can see that a failed load clears the map
		// rather than leaving it.
		GetLyricsActivity.lyrics.put("9bZkp7q19f0", "old.smi");
		// Nothing listens on loopback port 1, so the connection fails at once.
		loadFrom("http://127.0.0.1:1");

		assertTrue(GetLyricsActivity.lyrics.isEmpty());
		assertTrue(GetLyricsActivity.translations.isEmpty());
		assertFalse(ShadowLog.getLogsForTag("GET Lyrics").isEmpty());
	}
}
