/*
 * Drives VideoPlayer through Robolectric from intents: local files with a SAMI beside them,
 * streams and subtitle URLs on StubServer, media-store items and content URIs. Helpers act as a
 * user would: tapping and long-pressing caption rows, picking options-menu items, clicking dialog
 * buttons. Results are read from the player's statics (mediaPlayer, scriptListView, ControlPanel's
 * repeat range), from Robolectric shadows (started activities, toasts, dialogs, broadcasts) and
 * from the media store. After start, tests call prepared or idle before checking playback.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.testing.StubServer;
import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.scripts.VideoPrefsActivity;
import com.belrelia.video.tab.TestMediaStore;
import com.belrelia.video.tab.VideoBrowserActivity;
import com.belrelia.video.voca.VocaPlayer;
import com.belrelia.video.voca.WebBorwserActivity;
import com.belrelia.video.voca.WordActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

// The player's own jobs, each from the intent a user's tap sends.
public class VideoPlayerTest extends PlayerTestBase {
	/**
	 * Lines start at 1000, 4000 and 7000 ms. The long-press tests rely on these, and a repeat
	 * range ends at the next line's start less ScriptAdapter.endOffset.
	 */
	static final String SMI = "<SAMI>\n<BODY>\n"
			+ "<SYNC Start=1000><P Class=ENCC>First line\n"
			+ "<SYNC Start=4000><P Class=ENCC>Second line\n"
			+ "<SYNC Start=7000><P Class=ENCC>Third line\n"
			+ "</BODY>\n</SAMI>\n";

	Uri localVideo(String name) throws Exception {
		File video = writeFile(name + ".mp4", new byte[16]);
		writeFile(name + ".smi", SMI.getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.fromFile(video);
		// The 60000 ms duration is the end the last-caption repeat counts from.
		addMedia(uri, 60000);
		return uri;
	}

	// the caption of a row of the caption list, as the user sees it
	static TextView captionView(int row) {
		ListView list = VideoPlayer.scriptListView;
		// Builds a new row view through getView rather than reading an on-screen child.
		return (TextView) list.getAdapter().getView(row, null, list).findViewById(VideoResourceIds.script2);
	}

	static String caption(int row) {
		return captionView(row).getText().toString();
	}

	// the row the caption list highlights
	static String highlighted() {
		// Fails if currentIndex moved but that row does not carry the highlight colour.
		TextView text = captionView(ScriptAdapter.currentIndex);
		assertEquals(VideoPlayer.scriptHighlight, text.getCurrentTextColor());
		return text.getText().toString();
	}

	// a stream on the server as the stream list or the mytube screens hand it on
	Intent streamIntent(String path, String type) {
		Uri uri = Uri.parse(StubServer.url() + path);
		// Registering the URL gives the shadow player a 60000 ms duration for it. Pointing
		// networkCheckHost at the stub lets the network probe succeed.
		addMedia(uri, 60000);
		Settings.networkCheckHost = StubServer.url();
		return viewIntent(uri, type);
	}

	@Test
	public void aLocalVideoPlaysAndItsSmiCaptionsFollowPlayback() throws Exception {
		Intent view = viewIntent(localVideo("lesson"), "video/mp4");
		// Resolving the intent checks that a video/mp4 view intent is routed to VideoPlayer at
		// all.
		assertEquals(VideoPlayer.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		start(view);
		prepared();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(3, VideoPlayer.scriptListView.getCount());
		// The play steps add up: 1500, then 4500, then 7500 ms. Each falls just after one of the
		// starts at 1000, 4000 and 7000.
		play(1500);
		assertEquals("First line", highlighted());
		play(3000);
		assertEquals("Second line", highlighted());
		play(3000);
		assertEquals("Third line", highlighted());
	}

	@Test
	public void reopeningAVideoOffersToResumeAndResumeSeeksThere() throws Exception {
		// a video of the media store, opened from the browser; the user wants to be asked where to start
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("BOOKMARK_ON", false).commit();
		TestMediaStore.install(true);
		TestMediaStore.addVideo(1, "lesson", localVideo("lesson").getPath(), "video/mp4", null, null, 60000, 0);
		Uri uri = ContentUris.withAppendedId(TestMediaStore.VIDEOS, 1);
		addMedia(uri, 60000);
		start(viewIntent(uri, "video/mp4"));
		prepared();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // from the start
		// Playing to 30000 ms and closing stores that position as the item's bookmark.
		play(30000);
		closePlayer();

		start(viewIntent(uri, "video/mp4"));
		prepared();
		AlertDialog resume = ShadowAlertDialog.getLatestAlertDialog();
		int bookmark = bookmarkOf(uri); // where the player stopped, kept in the media store
		// A 500 ms tolerance allows for where playback actually stopped.
		assertEquals(30000, bookmark, 500);
		// For 30000 ms this gives 30000/60000 = 0 minutes and 30000/1000 % 60 = 30 seconds, so
		// "00:30".
		String at = String.format("%02d:%02d", bookmark / 60000, bookmark / 1000 % 60);
		assertTrue(shadowOf(resume).getMessage().toString().contains(at));
		resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(bookmark, VideoPlayer.mediaPlayer.getCurrentPosition(), 100);
	}

	int bookmarkOf(Uri uri) {
		// Reads the bookmark column of the media-store row behind the URI.
		Cursor c = app.getContentResolver().query(uri, new String[] {"bookmark"}, null, null, null);
		c.moveToFirst();
		int bookmark = c.getInt(0);
		c.close();
		return bookmark;
	}

	@Test
	public void aStreamPlaysWithTheSmiBesideItOnTheServer() throws Exception {
		String path = "/video/manual/player/smart_video_en.mp4";
		// The stub serves the SMI beside this mp4 path. The title and path go as extras next to
		// the "STREAM" type.
		start(streamIntent(path, "STREAM").putExtra("videoTitle", "SMART Video")
				.putExtra("videoPath", StubServer.url() + path));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("How to use SMART Video", caption(0));
		play(3500); // the captions follow once the bars hide (3 s)
		assertEquals("Tap a caption to jump to it.", highlighted());
		// The probe went to the stub, so no unreachable toast appears.
		networkChecked();
		assertFalse(ShadowToast.showedToast(app.getString(StringResources.network_unrechable)));
	}

	@Test
	public void aStreamWithTheNetworkDownWarnsTheUser() throws Exception {
		Intent stream = streamIntent("/video/manual/player/smart_video_en.mp4", "STREAM");
		// The socket is bound to a free port and closed again, so nothing listens there when the
		// probe connects.
		try (ServerSocket closed = new ServerSocket(0)) {
			Settings.networkCheckHost = "http://127.0.0.1:" + closed.getLocalPort();
		}
		start(stream);
		networkChecked();
		assertEquals(app.getString(StringResources.network_unrechable), ShadowToast.getTextOfLatestToast());
	}

	// the network probe, an AsyncTask on the serial executor, has answered on the main looper
	static void networkChecked() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so this count-down runs only after the queued
		// probe finishes. The following idle then delivers the probe's result on the main looper.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		idle();
	}

	@Test
	public void aTedTalkPlaysWithItsTedCaptions() {
		String subtitles = StubServer.url() + "/talks/subtitles/id/1211/lang/";
		// The talk file (English) fills the caption column, and script_file (Korean) is the second
		// track.
		start(streamIntent("/videoplayback?id=Ht5Qz8Ma1Lw&itag=18", "belrelia/ted")
				.putExtra("script_talk_file", subtitles + "en/format/html")
				.putExtra("script_file", subtitles + "ko/format/html")
				.putExtra("video_title", "Marco Tempest: The magic of truth and lies").putExtra("target_lang", "ko"));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("Tonight I will tell you a story.", caption(0));
		play(3500);
		assertEquals("It's about \"truth\" and lies.", highlighted());
	}

	@Test
	public void aYouTubeVideoPlaysWithItsYouTubeCaptions() {
		String track = StubServer.url() + "/timedtext?type=track&v=9bZkp7q19f0&name=&lang=";
		start(streamIntent("/videoplayback?id=9bZkp7q19f0&itag=18", "belrelia/tube")
				.putExtra("script_talk_file", track + "en").putExtra("script_file", track + "ko")
				.putExtra("video_title", "PSY - GANGNAM STYLE"));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("Welcome to the show.", caption(0));
		// 16000 ms is past the 15500 ms start of the second timedtext line.
		play(16000);
		assertEquals("Let's dance \"together\".", highlighted());
	}

	@Test
	public void withNoVideoThePlayerOpensTheVideoBrowser() {
		// A MAIN intent carries no video data.
		start(new Intent(Intent.ACTION_MAIN));

		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(VideoBrowserActivity.class.getName(), next.getComponent().getClassName());
	}

	// the user picks an item of the player's options menu (Menu key)
	boolean menu(int itemId) {
		// The menu is inflated by the player's own onCreateOptionsMenu, and the item is found by
		// id. The idle runs any work the selection posted.
		Menu menu = new RoboMenu(player);
		player.onCreateOptionsMenu(menu);
		boolean handled = player.onOptionsItemSelected(menu.findItem(itemId));
		idle();
		return handled;
	}

	static void tap(int row) {
		ListView list = VideoPlayer.scriptListView;
		// Clicks with a fresh row view and the adapter's item id for that position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		idle();
	}

	static void longPress(int row) {
		ListView list = VideoPlayer.scriptListView;
		// Calls the registered long-click listener directly with a fresh row view.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row,
				list.getItemIdAtPosition(row));
		idle();
	}

	String startedActivity() {
		// Each call takes the next started intent off the queue, so calls must follow the order
		// the activities were started.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		return next.getComponent().getClassName();
	}

	@Test
	public void tappingACaptionShowsTheWordLookupForThatLine() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		tap(1); // the first tap selects the line, the second looks it up
		tap(1);
		// The lookup overlay is showing and playback has paused.
		assertTrue(MenuOverlay.isShowing());
		assertFalse(VideoPlayer.mediaPlayer.isPlaying());
		WebView body = null;
		// The player's window views are searched for the one that holds the lookup WebView.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(player.getWindowManager())).getViews()) {
			if (v.findViewById(VideoResourceIds.ar_web_body) != null) {
				body = (WebView) v.findViewById(VideoResourceIds.ar_web_body);
				assertTrue(v.getLayoutParams().height > com.belrelia.libs.ads.AdsManager.myAdsView.getHeight()); // it covers the video
			}
		}
		// Row 1 is "Second line", and its text reaches the page loaded into the WebView.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Second line"));
	}

	@Test
	public void aLongPressOnACaptionFollowsTheListMode() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		assertTrue(menu(VideoResourceIds.script_list_repeat));
		longPress(1); // A-B repeat: the block from the line pressed before (none: the first) to this one
		longPress(1); // then this line alone
		assertEquals(2, ControlPanel.repeatMode);
		// Row 1 starts at 4000 ms, and its end is row 2's start: 7000 less endOffset. The toast
		// shows 4000 ms as "0:04".
		assertEquals(4000, ControlPanel.rangeStart);
		assertEquals(7000 - ScriptAdapter.endOffset, ControlPanel.rangeEnd);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("0:04"));

		assertTrue(menu(VideoResourceIds.script_list_smart_word));
		longPress(0);
		Intent word = shadowOf(app).getNextStartedActivity();
		assertEquals(WordActivity.class.getName(), word.getComponent().getClassName());
		// The word screen opens on the default URI with row 0's list item id appended.
		assertEquals(Uri.withAppendedPath(VocaPlayer.defaultUri, String.valueOf(VideoPlayer.scriptListView.getItemIdAtPosition(0))),
				word.getData());

		assertTrue(menu(VideoResourceIds.script_list_smart_voca));
		assertEquals(VocaPlayer.class.getName(), startedActivity()); // the voca item opens it at once
		longPress(2);
		assertEquals(VocaPlayer.class.getName(), startedActivity());
	}

	@Test
	public void aLongPressOnTheLastCaptionRepeatsToTheEndOfTheVideo() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		menu(VideoResourceIds.script_list_repeat);
		longPress(2);
		longPress(2);
		assertEquals(7000, ControlPanel.rangeStart);
		// Row 2 has no following line, so the range ends at the 60000 ms duration less endOffset.
		assertEquals(60000 - ScriptAdapter.endOffset, ControlPanel.rangeEnd);
	}

	@Test
	public void theOptionsMenuOpensSettingsHelpAndRescansTheMedia() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		assertTrue(menu(VideoResourceIds.menu_config));
		assertEquals(VideoPrefsActivity.class.getName(), startedActivity());

		assertTrue(menu(VideoResourceIds.menu_help));
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(WebBorwserActivity.class.getName(), help.getComponent().getClassName());
		// The help item opens the browser activity on Settings.helpUrl.
		assertEquals(Uri.parse(Settings.helpUrl), help.getData());

		assertTrue(menu(VideoResourceIds.menu_search));
		// the search box the system shows is the player's searchable (Robolectric draws no search UI)
		assertEquals(PreferencesRes.word_searchable, app.getPackageManager().getActivityInfo(player.getComponentName(),
				android.content.pm.PackageManager.GET_META_DATA).metaData.getInt("android.app.searchable"));

		assertTrue(menu(VideoResourceIds.menu_media_scan));
		// The media-scan item sends ACTION_MEDIA_MOUNTED, which is the latest broadcast.
		Intent mount = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_MOUNTED, mount.getAction());
		// the device's scanner runs
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_STARTED, mount.getData()));
		idle();
		assertEquals(app.getString(StringResources.media_scaning_start), ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED, mount.getData()));
		idle();
		assertEquals(app.getString(StringResources.media_scaning_end), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTemposVideoShowsItsCaptionsUnderTheVideoWithTheHeaderButtons() throws Exception {
		Uri uri = localVideo("lesson");
		try {
			// For this type the path and title come as extras, not only as the intent data.
			start(viewIntent(uri, "belrelia/tempos").putExtra("videoPath", uri.getPath()).putExtra("videoTitle", "lesson"));
			prepared();

			ListView list = (ListView) player.findViewById(VideoResourceIds.attatch_script_list_view);
			// The captions go in the attached list under the video, and that list becomes the
			// static scriptListView.
			assertSame(list, VideoPlayer.scriptListView);
			assertEquals(3, list.getCount());
			player.findViewById(VideoResourceIds.script_header_setting).performClick();
			assertEquals(VideoPrefsActivity.class.getName(), startedActivity());
			player.findViewById(VideoResourceIds.script_header_menu).performClick();
			idle();
			assertTrue(OptionsMenu.isShowing());
			player.findViewById(VideoResourceIds.script_header_home).performClick();
			assertEquals(VideoBrowserActivity.class.getName(), startedActivity());
			// The home button starts the browser and finishes the player.
			assertTrue(player.isFinishing());
		} finally {
			VideoPlayer.playerMode = 1; // the static stays for the next player otherwise
		}
	}

	// a file manager hands the video on by its name, not by a media id
	@Test
	public void aVideoHandedOnByItsFileNamePlays() throws Exception {
		// A content URI ending in a file name and no numeric id.
		Uri uri = Uri.parse("content://com.belrelia.files/document/lesson.mp4");
		addMedia(uri, 60000);
		start(viewIntent(uri, "video/mp4"));
		prepared();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
	}

	@Test
	public void aVideoTheDeviceCannotOpenSaysSoAndDoesNotPlay() throws Exception {
		Uri uri = Uri.fromFile(writeFile("broken.mp4", new byte[16]));
		// Makes the shadow player throw IOException when this URI is set as its source.
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, uri), new IOException("unsupported"));
		start(viewIntent(uri, "video/mp4"));

		assertEquals(app.getString(StringResources.file_not_found), ShadowToast.getTextOfLatestToast());
		assertFalse(VideoPlayer.isPlaying);
	}

	@Test
	public void theRevisionNotesShowUntilTheUserSkipsThem() throws Exception {
		// REVISION_SHOW true makes the notes dialog appear on start.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("REVISION_SHOW", true).commit();
		Uri uri = localVideo("lesson");
		start(viewIntent(uri, "video/mp4"));
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(StringResources.revision_info), shadowOf(notes).getTitle().toString());
		notes.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // don't show again
		closePlayer();

		// Resetting the dialog shadow ensures an old dialog does not count as shown again.
		ShadowAlertDialog.reset();
		start(viewIntent(uri, "video/mp4"));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
