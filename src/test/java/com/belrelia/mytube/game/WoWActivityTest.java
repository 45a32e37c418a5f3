/*
 * Checks the game screen's tiles against a stub server. Each tile starts the video list on a fixed
 * playlist path, and one resulting intent is resolved through FeedList to the titles the server
 * returns. Analytics page views go to a tracker subclass that records them in a list, so the test
 * can count distinct pages per tile. The lyrics index hosts also point at the stub server, because
 * the screen loads that index when it starts. The after hook clears the tracker and the static
 * lyrics maps, which are shared with other tests.
 */
package com.belrelia.mytube.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.R;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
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
public class WoWActivityTest {

	/**
	 * Page names reported to the tracker, in call order. Each test instance starts with a new,
	 * empty list.
	 */
	private final List<String> pages = new ArrayList<>();

	@Before
	public void pointAtTheServer() {
		String url = StubServer.url();
		AppConfig.gdataHost = url;
		GetLyricsActivity.spreadsheetHost = url;
		GetLyricsActivity.loginProtocol = "http";
		GetLyricsActivity.loginDomain = url.substring("http://".length());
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

	@Test
	public void eachTileOpensItsPlaylist() throws Exception {
		WoWActivity games = Robolectric.setupActivity(WoWActivity.class);
		int[] tiles = { ViewIds.game_cat1, ViewIds.game_cat2, ViewIds.game_cat3, ViewIds.game_cat4, ViewIds.game_cat5,
				ViewIds.game_cat6, ViewIds.game_cat7, ViewIds.game_cat8, ViewIds.game_cat9, ViewIds.game_cat10, ViewIds.game_cat11,
				ViewIds.game_cat12, ViewIds.game_cat13, ViewIds.game_cat14, ViewIds.game_cat15, ViewIds.game_cat16, ViewIds.game_cat17 };
		String[] playlists = { "280C4512E2382502", "E92933C152D88C9F", "DFB7B60C3BFD2F8D", "D8685E498E7533F3", "5F9AE282CDA89058",
				"6D94A40DC0CCDF27", "E7C453C7FE0F8608", "A3CBEFDA663C76F1", "E77EDD346875870D", "FA0FAFE044E709AB", "E228C84B3D6F2C72",
				"611274DA60179C5C", "3FD29B0F94CFF29A", "CDE7205D081B1760", "03167CD75E1126C0", "E92F422853A29BE7", "E196726F02565118" };
		Intent[] sent = new Intent[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			games.findViewById(tiles[i]).performClick();
			sent[i] = shadowOf(games).getNextStartedActivity();
			assertEquals(VideoListActivity.class.getName(), sent[i].getComponent().getClassName());
			assertEquals("/feeds/api/playlists/" + playlists[i], sent[i].getDataString());
		}
		// The stub server serves the playlist of the thirteenth tile (index 12), which has two
		// entries.
		assertEquals(Arrays.asList("Sintel", "Big Buck Bunny"), FeedList.titles(sent[12]));

		// each tile is tracked under its own page, named "/" + section + title
		assertEquals(tiles.length, new HashSet<>(pages).size());
		// Every page name starts with one of three sections, followed by an uppercase letter or a
		// digit.
		for (String page : pages)
			assertTrue(page, page.matches("/(game|movie|tubeKpop)[A-Z0-9]\\w+"));
	}

	@Test
	public void theHostStartsTheScreenWhichLoadsTheLyricsAndOpensSettingsFromTileAndMenu() throws Exception {
		// The map is cleared before setup so the size check below counts only the entries this
		// screen loads.
		GetLyricsActivity.lyrics.clear();
		ActivityController<WoWActivity> controller = Robolectric.buildActivity(WoWActivity.class).setup();
		WoWActivity games = controller.get();
		assertTrue(games.findViewById(ViewIds.menu_cat).isSelected());
		assertEquals(View.VISIBLE, games.findViewById(ViewIds.adView).getVisibility());
		// The index loads in the background. The stub server lists two entries, so the wait ends
		// when both are in.
		DetailScreen.waitFor(() -> GetLyricsActivity.lyrics.size() == 2);
		assertEquals("volume_up.smi", GetLyricsActivity.lyrics.get("Kx7Vm2Ud0Qp"));

		games.findViewById(ViewIds.kpop_setting).performClick();
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
		shadowOf(games).clickMenuItem(R.id.menu_setting);
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
		// The screen goes through pause, stop and destroy, which ends its lifecycle before the
		// next test.
		controller.pause().stop().destroy();
	}
}
