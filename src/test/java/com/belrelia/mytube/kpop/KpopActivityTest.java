/*
 * Exercises the kpop screen. Sixteen artist tiles each start the video list on a playlist path,
 * and a seventeenth tile switches between a fixed playlist and one taken from AppState. The screen
 * also loads a lyrics index into GetLyricsActivity's static maps. The before hook points the feeds
 * at the stub server, sends the lyrics load to a port where nothing listens, resets the custom
 * playlist state and installs a tracker subclass that records page names. The after hook clears
 * the tracker and the lyrics maps, since they are static.
 */
package com.belrelia.mytube.kpop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.R;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.state.AppState;
import com.belrelia.mytube.video.DetailScreen;
import com.belrelia.mytube.video.FeedList;
import com.belrelia.mytube.video.VideoListActivity;
import com.belrelia.testing.StubServer;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KpopActivityTest {

	private final List<String> pages = new ArrayList<>();

	// the lyrics index that the screen starts: the stub server, or a closed port where a test does not look at it
	private static void lyricsFrom(String host) {
		GetLyricsActivity.spreadsheetHost = host;
		GetLyricsActivity.loginProtocol = "http";
		GetLyricsActivity.loginDomain = host.substring("http://".length());
	}

	@Before
	public void pointAtTheServer() {
		AppConfig.gdataHost = StubServer.url();
		lyricsFrom("http://127.0.0.1:1");
		// The custom playlist state is static and is reset so each test starts with the fixed
		// playlist.
		AppState.customPlaylistEnabled = false;
		AppState.customPlaylistId = null;
		AppConfig.tracker = new GoogleAnalyticsTracker() {
			@Override
			public void trackPageView(String page) {
				pages.add(page);
			}
		};
	}

	@After
	public void dropTheTrackerAndTheLyrics() {
		AppConfig.tracker = null;
		GetLyricsActivity.lyrics.clear();
		GetLyricsActivity.translations.clear();
	}

	private static Intent tap(KpopActivity kpop, int id) {
		kpop.findViewById(id).performClick();
		return shadowOf(kpop).getNextStartedActivity();
	}

	@Test
	public void eachArtistTileOpensTheListOfItsPlaylist() throws Exception {
		KpopActivity kpop = Robolectric.setupActivity(KpopActivity.class);
		int[] tiles = { R.id.kpop_cat1, R.id.kpop_cat2, R.id.kpop_cat3, R.id.kpop_cat4, R.id.kpop_cat5, R.id.kpop_cat6,
				R.id.kpop_cat7, R.id.kpop_cat8, R.id.kpop_cat9, R.id.kpop_cat10, R.id.kpop_cat11, R.id.kpop_cat12,
				R.id.kpop_cat13, R.id.kpop_cat14, R.id.kpop_cat15, R.id.kpop_cat16 };
		String[] playlists = { "4952F4954FE29D19", "3D5EEA3BDED22704", "75798E85F0D3C98B", "11DE4B9D370D44AA",
				"4FF4EFA18171F2A4", "6D94A40DC0CCDF27", "BCF166AE8D1CB0D3", "BDE43790163FF8F2", "3C8522D725E3BF4F",
				"D29619F6A4FA2ADA", "E228C84B3D6F2C72", "C5A01B6A3852C91C", "534826A00371F9E2", "DAD5D722EB7C04AD",
				"349D381858499F2F", "332718BFBBD764EB" };
		Intent[] sent = new Intent[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			sent[i] = tap(kpop, tiles[i]);
			assertEquals(VideoListActivity.class.getName(), sent[i].getComponent().getClassName());
			assertEquals("/feeds/api/playlists/" + playlists[i], sent[i].getDataString());
		}
		// PSY through openFeed, 4minute through its own feed intent
		assertEquals(Arrays.asList("PSY - GANGNAM STYLE (강남스타일) M/V"), FeedList.titles(sent[2]));
		// The stub serves two entries, in this order, for the eleventh tile (index 10).
		assertEquals(Arrays.asList("4MINUTE - Volume Up", "PSY - GANGNAM STYLE (강남스타일) M/V"), FeedList.titles(sent[10]));

		// Each tile reports its own page, and all of them fall under /tubeKpop.
		assertEquals(tiles.length, new HashSet<>(pages).size());
		for (String page : pages)
			assertTrue(page, page.startsWith("/tubeKpop"));
	}

	@Test
	public void theCustomTileOpensTheFixedPlaylistOrOnceTheCustomOne() throws Exception {
		KpopActivity kpop = Robolectric.setupActivity(KpopActivity.class);
		Intent fixed = tap(kpop, R.id.kpop_cat17);
		// With the custom playlist disabled, the tile opens the fixed playlist, which the stub
		// resolves to three titles.
		assertEquals("/feeds/api/playlists/PL60C36FB8AF5816B9", fixed.getDataString());
		assertEquals(Arrays.asList("PSY - GANGNAM STYLE (강남스타일) M/V", "Marco Tempest: The magic of truth and lies", "Sintel"),
				FeedList.titles(fixed));

		// When enabled with an id, the custom playlist is used once. The flag is then cleared, so
		// the next tap goes back to the fixed playlist.
		AppState.customPlaylistEnabled = true;
		AppState.customPlaylistId = "E228C84B3D6F2C72";
		assertEquals("/feeds/api/playlists/E228C84B3D6F2C72", tap(kpop, R.id.kpop_cat17).getDataString());
		assertFalse(AppState.customPlaylistEnabled);
		assertEquals("/feeds/api/playlists/PL60C36FB8AF5816B9", tap(kpop, R.id.kpop_cat17).getDataString());

		// When enabled with no id, the tile opens a third playlist instead of the fixed one.
		AppState.customPlaylistEnabled = true;
		AppState.customPlaylistId = null;
		assertEquals("/feeds/api/playlists/24CCF925C2E0DAC9", tap(kpop, R.id.kpop_cat17).getDataString());
	}

	@Test
	public void theScreenLoadsTheLyricsIndex() throws Exception {
		// The maps are static and the before hook leaves them alone, so they are cleared here.
		// lyricsFrom then replaces the closed port with the stub server.
		GetLyricsActivity.lyrics.clear();
		lyricsFrom(StubServer.url());
		Robolectric.setupActivity(KpopActivity.class);
		// The load runs in the background. The wait ends when both maps hold the stub's two
		// entries.
		DetailScreen.waitFor(() -> GetLyricsActivity.lyrics.size() == 2 && GetLyricsActivity.translations.size() == 2);
		assertEquals("gangnam_style.smi", GetLyricsActivity.lyrics.get("9bZkp7q19f0"));
		assertEquals("en", GetLyricsActivity.translations.get("Kx7Vm2Ud0Qp"));
	}

	@Test
	public void theScreenShowsItsBarAndAdsAndSettingsOpenFromTileAndMenu() {
		AppConfig.tracker = null; // the screen starts the tracker that the tiles use
		ActivityController<KpopActivity> controller = Robolectric.buildActivity(KpopActivity.class).setup();
		KpopActivity kpop = controller.get();
		assertTrue(kpop.findViewById(ViewIds.menu_cat).isSelected());
		assertEquals(View.VISIBLE, kpop.findViewById(ViewIds.adView).getVisibility());
		// The tile still opens its playlist when the tracker is the one the screen created rather
		// than the recording one.
		assertEquals("/feeds/api/playlists/4FF4EFA18171F2A4", tap(kpop, R.id.kpop_cat5).getDataString());

		assertEquals(TubePrefsActivity.class.getName(), tap(kpop, R.id.kpop_setting).getComponent().getClassName());
		shadowOf(kpop).clickMenuItem(R.id.menu_setting);
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(kpop).getNextStartedActivity().getComponent().getClassName());
		// The lifecycle is taken through to destroy before the next test.
		controller.pause().stop().destroy();
	}
}
