/*
 * Drives the movie section screen under Robolectric. Each genre button must start the feed list on
 * a chart feed for that genre's number, and the screen must show its bar and ads and open settings
 * from both a button and the menu. Before each test the feed host points at the local test server
 * and the analytics tracker is replaced by one that appends every page name to pages. After each
 * test the tracker is set back to null. Three of the sent intents are then opened through
 * FeedList.titles to check the titles each genre lists.
 */
package com.belrelia.mytube.movie;

import static org.junit.Assert.assertEquals;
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
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
public class MovieActivityTest {

	/**
	 * Page names the tracker receives, in call order. JUnit builds a new instance for each test
	 * method, so each test starts with an empty list.
	 */
	private final List<String> pages = new ArrayList<>();

	@Before
	public void pointAtTheServer() {
		AppConfig.gdataHost = StubServer.url();
		// Anonymous subclass that overrides only trackPageView, so every page view the screen
		// reports lands in pages for the first test to count.
		AppConfig.tracker = new GoogleAnalyticsTracker() {
			@Override
			public void trackPageView(String page) {
				pages.add(page);
			}
		};
	}

	@After
	public void dropTheTracker() {
		// The tracker is a shared static, so clearing it keeps later test classes from recording
		// into this instance's list.
		AppConfig.tracker = null;
	}

	@Test
	public void eachGenreButtonOpensTheListOnThatGenresMovies() throws Exception {
		MovieActivity movies = Robolectric.setupActivity(MovieActivity.class);
		// Buttons and genres are parallel arrays: the i-th button must send genres[i]. For
		// example, index 13 is the sports button with genre 15, because the numbers jump from 13
		// to 15.
		int[] buttons = { ViewIds.mov_action, ViewIds.mov_animation, ViewIds.mov_classics, ViewIds.mov_comedy, ViewIds.mov_crime,
				ViewIds.mov_drama, ViewIds.mov_documentary, ViewIds.mov_family, ViewIds.mov_foreign, ViewIds.mov_horror,
				ViewIds.mov_mystery, ViewIds.mov_romance, ViewIds.mov_scienc, ViewIds.mov_sports };
		String[] genres = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "15" };
		Intent[] sent = new Intent[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			movies.findViewById(buttons[i]).performClick();
			// getNextStartedActivity pops the intent this click started, so each pass of the loop
			// checks only its own button's intent.
			sent[i] = shadowOf(movies).getNextStartedActivity();
			assertEquals(VideoListActivity.class.getName(), sent[i].getComponent().getClassName());
			assertEquals("/feeds/api/charts/movies/most_popular?genre=" + genres[i], sent[i].getDataString());
		}
		// Index 1 is animation (genre 2) and index 3 is comedy (genre 4); the action feed at index
		// 0 must list no titles at all.
		assertEquals(Arrays.asList("Sintel"), FeedList.titles(sent[1]));
		assertEquals(Arrays.asList("Big Buck Bunny"), FeedList.titles(sent[3]));
		assertEquals(Collections.emptyList(), FeedList.titles(sent[0]));

		// each genre is tracked under its own movie page
		assertEquals(buttons.length, new HashSet<>(pages).size());
		// The set is the same size as the button array only if all fourteen page names differ.
		for (String page : pages)
			assertTrue(page, page.startsWith("/tubeMovie"));
	}

	@Test
	public void theScreenShowsItsBarAndAdsAndSettingsOpenFromButtonAndMenu() {
		// buildActivity keeps the controller so the screen can be paused, stopped and destroyed at
		// the end.
		ActivityController<MovieActivity> controller = Robolectric.buildActivity(MovieActivity.class).setup();
		MovieActivity movies = controller.get();
		assertTrue(movies.findViewById(ViewIds.menu_cat).isSelected());
		assertEquals(View.VISIBLE, movies.findViewById(ViewIds.adView).getVisibility());
		assertEquals(View.GONE, movies.findViewById(ViewIds.adFlipper).getVisibility());

		// The button and the menu item must each start the preferences screen, and each check pops
		// its own intent.
		movies.findViewById(ViewIds.mov_setting).performClick();
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(movies).getNextStartedActivity().getComponent().getClassName());
		shadowOf(movies).clickMenuItem(R.id.menu_setting);
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(movies).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().destroy();
	}
}
