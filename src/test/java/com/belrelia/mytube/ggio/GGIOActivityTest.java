/*
 * Checks the conference screen's buttons under Robolectric, with the feed host pointed at the stub
 * server. Each of twelve buttons starts the video list on its playlist path, the first one's feed
 * resolves through FeedList to a single title, and two empty buttons start nothing. The second
 * test checks the bottom bar, the ad view and the two ways into settings.
 */
package com.belrelia.mytube.ggio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.R;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.FeedList;
import com.belrelia.mytube.video.VideoListActivity;
import com.belrelia.testing.StubServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GGIOActivityTest {

	@Before
	public void pointAtTheServer() {
		AppConfig.gdataHost = StubServer.url();
	}

	@After
	public void dropTheTracker() {
		// The screen can leave a tracker in AppConfig. Clearing it here keeps it from reaching
		// other tests.
		AppConfig.tracker = null;
	}

	/**
	 * Returns null when the click starts no activity, which the empty-button checks rely on.
	 */
	private static Intent tap(GGIOActivity ggio, int id) {
		ggio.findViewById(id).performClick();
		return shadowOf(ggio).getNextStartedActivity();
	}

	@Test
	public void eachButtonOpensItsPlaylistAndTheEmptyOnesDoNothing() throws Exception {
		GGIOActivity ggio = Robolectric.setupActivity(GGIOActivity.class);
		int[] buttons = { R.id.ggio_2012, R.id.ggio_2011, R.id.ggio_2010, R.id.ggio_chrome, R.id.ggio_android, R.id.ggio_gdc2012,
				R.id.ggio_maps, R.id.ggio_ggplus, R.id.ggio_youtube, R.id.ggio_drive, R.id.ggio_apps, R.id.ggio_data_api };
		String[] playlists = { "56D792A831D0C362", "E46798C874B35B7F", "8C92C2FA9696EC7D", "ECE4DA13548AAB8B", "4C6BCDE45E05F49E",
				"0803CD315D85ED5E", "56139FBEC374EFEF", "53B883EBFFAE300C", "72CF07D200AA2AFA", "0FA2818902D9D123", "FB7387B5AC8ABC7E",
				"E6DE6EC9A373AF57" };
		Intent io2012 = null;
		for (int i = 0; i < buttons.length; i++) {
			Intent sent = tap(ggio, buttons[i]);
			assertEquals(VideoListActivity.class.getName(), sent.getComponent().getClassName());
			assertEquals("/feeds/api/playlists/" + playlists[i], sent.getDataString());
			// The first intent is kept so its feed can be resolved after the loop.
			if (i == 0) io2012 = sent;
		}
		assertEquals(Arrays.asList("Google I/O 2012 - Keynote Day 1"), FeedList.titles(io2012));

		// The empty buttons start nothing, so the shadow queue is empty and tap returns null.
		assertNull(tap(ggio, R.id.ggio_empty1));
		assertNull(tap(ggio, R.id.ggio_empty2));
	}

	@Test
	public void theScreenShowsItsBarAndAdsAndSettingsOpenFromButtonAndMenu() {
		ActivityController<GGIOActivity> controller = Robolectric.buildActivity(GGIOActivity.class).setup();
		GGIOActivity ggio = controller.get();
		assertTrue(ggio.findViewById(ViewIds.menu_cat).isSelected());
		assertEquals(View.VISIBLE, ggio.findViewById(ViewIds.adView).getVisibility());

		// The settings button and the menu item both open TubePrefsActivity.
		assertEquals(TubePrefsActivity.class.getName(), tap(ggio, R.id.ggio_setting).getComponent().getClassName());
		shadowOf(ggio).clickMenuItem(R.id.menu_setting);
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(ggio).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}
}
