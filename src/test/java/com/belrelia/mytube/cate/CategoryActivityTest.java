/*
 * Drives the category screen under Robolectric and checks the intents its views start. Each feed
 * button sends a VideoListActivity intent whose data path is built from the default locale's
 * country and the configured standard feed. Settings open from a button and from the menu, and the
 * bottom bar reaches the favourites, downloads and search screens and comes back. The install
 * dialog and the smart links choose between an installed app and a store page. The JVM default
 * locale is shared by all tests, so any test that changes it relies on the after hook to put it
 * back.
 */
package com.belrelia.mytube.cate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;

import com.belrelia.mytube.R;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.db.TubeInfoDbActivity;
import com.belrelia.mytube.state.AppState;
import com.belrelia.mytube.video.VideoListActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	/**
	 * Read when JUnit builds the test instance, which happens before each test body can call
	 * Locale.setDefault, so this holds the locale in effect at the start of every test.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		// Without this, a test that sets Locale.KOREA would leave every later test building feed
		// paths for KR.
		Locale.setDefault(locale);
	}

	/**
	 * Returns null when the click starts nothing. getNextStartedActivity removes the intent it
	 * returns, so reading again after the same click gives null.
	 */
	private static Intent click(CategoryActivity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsButtonsBottomBarWithCategorySelectedAndTheAdBlock() {
		// setupActivity runs create, start, resume and visible, so the layout is attached to a
		// window and isShown can return true.
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		for (int id : new int[] { ViewIds.cat_topview, ViewIds.cat_toprate, ViewIds.cat_favority, ViewIds.cat_movie,
				ViewIds.cat_music, ViewIds.cat_enter, ViewIds.cat_sports, ViewIds.cat_news, ViewIds.cat_sel })
			assertTrue(activity.findViewById(id).isShown());
		// The bottom bar marks the tab this screen belongs to, so the category tab is selected and
		// search is not.
		assertTrue(activity.findViewById(ViewIds.menu_cat).isSelected());
		assertFalse(activity.findViewById(ViewIds.menu_search).isSelected());
		assertEquals(View.VISIBLE, activity.findViewById(ViewIds.adView).getVisibility());
	}

	@Test
	public void eachFeedButtonSendsItsFeedToTheList() {
		// The feeds read the default locale, so it is fixed to US before the activity is created
		// to make the region part of the path predictable.
		Locale.setDefault(Locale.US);
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		String base = "/feeds/api/standardfeeds/US/";
		// Each pair holds a view id and the feed name expected after the region. The last five add
		// a category to top_rated, so the music button should give
		// /feeds/api/standardfeeds/US/top_rated_Music.
		Object[][] buttons = { { ViewIds.cat_topview, "most_recent" }, { ViewIds.cat_toprate, "top_rated" },
				{ ViewIds.cat_favority, "top_favorites" }, { ViewIds.cat_movie, "top_rated_Film" },
				{ ViewIds.cat_music, "top_rated_Music" }, { ViewIds.cat_enter, "top_rated_Entertainment" },
				{ ViewIds.cat_sports, "top_rated_Sports" }, { ViewIds.cat_news, "top_rated_News" } };
		for (Object[] b : buttons) {
			Intent intent = click(activity, (Integer) b[0]);
			assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("belrelia/feed", intent.getType());
			// The list screen reads feedQuery as true, which marks the data as a feed path rather
			// than a search.
			assertTrue(intent.getBooleanExtra("feedQuery", false));
			assertEquals(base + b[1], intent.getDataString());
		}
	}

	@Test
	public void theFeedsFollowTheDeviceRegion() {
		// The Spanish locale checks the fallback. A region outside the handled set goes to the US
		// feeds, so es_ES gives /feeds/api/standardfeeds/US/top_rated.
		Object[][] regions = { { Locale.KOREA, "KR" }, { Locale.GERMANY, "DE" }, { Locale.JAPAN, "JP" },
				{ Locale.CANADA, "CA" }, { new Locale("es", "ES"), "US" } };
		for (Object[] r : regions) {
			Locale.setDefault((Locale) r[0]);
			CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
			assertEquals("/feeds/api/standardfeeds/" + r[1] + "/top_rated", click(activity, ViewIds.cat_toprate).getDataString());
		}
	}

	@Test
	public void settingsOpenFromButtonAndMenuAndChangesReachTheConfig() {
		// The controller is kept so the screen can be paused and resumed around the settings
		// change later in the test.
		ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).setup();
		CategoryActivity activity = controller.get();
		assertEquals(TubePrefsActivity.class.getName(), click(activity, ViewIds.cat_sel).getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_setting);
		assertEquals(TubePrefsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The category screen is paused while the settings screen is in front, as it would be on a
		// device.
		controller.pause();
		// The values are changed through the preference objects, so the settings screen's own
		// change handling writes them. The search time and subtitle values reach AppConfig and
		// AppState at once, as the two asserts check.
		TubePrefsActivity prefs = Robolectric.setupActivity(TubePrefsActivity.class);
		((ListPreference) prefs.findPreference("SEARCH_TIME")).setValue("this_week");
		((CheckBoxPreference) prefs.findPreference("SEARCH_SUBTITLE")).setChecked(false);
		((ListPreference) prefs.findPreference("STANDARD_FEED")).setValue("most_popular");
		assertEquals("this_week", AppConfig.searchTime);
		assertFalse(AppState.searchSubtitle);

		// The standard feed is checked only after resume, so the category screen is expected to
		// pick it up on resuming. The music button then yields a path ending in most_popular_Music
		// instead of top_rated_Music.
		controller.resume();
		assertEquals("most_popular", AppConfig.standardFeed);
		assertTrue(click(activity, ViewIds.cat_music).getDataString().endsWith("/most_popular_Music"));
	}

	@Test
	public void theBottomBarOpensSearchFavouritesDownloadsAndComesBack() {
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		// Favourites and downloads both open TubeInfoDbActivity and differ only in the InfoType
		// extra, either Favorite or Download.
		Intent favourites = click(activity, ViewIds.menu_favor);
		assertEquals(TubeInfoDbActivity.class.getName(), favourites.getComponent().getClassName());
		assertEquals("Favorite", favourites.getStringExtra("InfoType"));
		assertEquals("Download", click(activity, ViewIds.menu_down).getStringExtra("InfoType"));
		Intent search = click(activity, ViewIds.menu_search);
		assertEquals(VideoListActivity.class.getName(), search.getComponent().getClassName());
		// Search opens the list with no data, unlike the feed buttons, which always carry a feed
		// path.
		assertNull(search.getData());

		// The search intent is fed into a real list activity to check the way back. Its bar shows
		// search as selected, and its category button starts CategoryActivity again.
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, search).setup().get();
		assertTrue(list.findViewById(ViewIds.menu_search).isSelected());
		list.findViewById(ViewIds.menu_cat).performClick();
		assertEquals(CategoryActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutTheVideoAppTheInstallDialogOffersTheMarketOrCloses() throws Exception {
		// With the video player package not installed, creating the screen shows the install
		// dialog straight away.
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Smart Video", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button opens the store page for the player's package.
		assertEquals("market://details?id=com.belrelia.video.free", shadowOf(activity).getNextStartedActivity().getDataString());

		// A second screen is set up to get a fresh dialog for the negative button, because the
		// first dialog was already answered.
		Robolectric.setupActivity(CategoryActivity.class);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button only closes the dialog, so nothing beyond its closed state is
		// checked.
		assertFalse(dialog.isShowing());

		// the player is visible to the app where it is installed (Android 11's package visibility)
		assertTrue(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8)
				.matches("(?s).*<queries>.*<package android:name=\"com.belrelia.video.free\" />.*</queries>.*"));
		// Registering the player package in the shadow package manager makes the screen's
		// installed check succeed.
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.belrelia.video.free";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// Reset clears the last recorded dialog, so the null assert sees only what the new screen
		// shows, which is nothing.
		ShadowAlertDialog.reset();
		Robolectric.setupActivity(CategoryActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aSmartLinkOpensItsAppOrElseTheMarket() {
		CategoryActivity activity = Robolectric.setupActivity(CategoryActivity.class);
		// No app for the movie link is installed, so the click falls back to the store page for
		// that link's package.
		assertEquals("market://details?id=com.belrelia.tube.movie", click(activity, ViewIds.smart_movie).getDataString());

		// A launcher ResolveInfo for the kpop package makes a launch request for that package
		// resolve to its Main activity, so the link opens the app instead of the store.
		ResolveInfo kpop = new ResolveInfo();
		kpop.activityInfo = new ActivityInfo();
		kpop.activityInfo.packageName = "com.belrelia.tube.kpop";
		kpop.activityInfo.name = "com.belrelia.tube.kpop.Main";
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, kpop);
		Intent opened = click(activity, ViewIds.smart_kpop);
		assertEquals("com.belrelia.tube.kpop.Main", opened.getComponent().getClassName());
	}
}
