/*
 * Tests the feed list screen: showing a feed's rows, paging on scroll until the feed ends,
 * searching, retry and cancel after a network error, replacing the list on a new intent, and
 * opening a row's detail screen. Each test points the feed host at the local test server with a
 * page size of 25 and a US default locale; the lyrics entries one test adds are removed
 * afterwards. loaded builds the screen from an intent, then polls until its search task has
 * finished and no further page is loading.
 */
package com.belrelia.mytube.video;

import static com.belrelia.mytube.video.DetailScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.cate.CategoryActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.testing.StubServer;
import com.sun.net.httpserver.HttpServer;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

	@Before
	public void pointAtTheServer() {
		AppConfig.gdataHost = StubServer.url();
		// 25 is more than the six videos the largest feed here holds, so one request fills the
		// list unless a test lowers it.
		AppConfig.maxResults = "25";
		// Fixes number formatting so counts are grouped with commas, as in 803,146,000.
		Locale.setDefault(Locale.US);
	}

	@After
	public void forgetTheLyrics() {
		GetLyricsActivity.lyrics.remove("9bZkp7q19f0");
		GetLyricsActivity.translations.remove("9bZkp7q19f0");
	}

	private static VideoListActivity loaded(Intent intent) throws InterruptedException {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
		// searchTask is read without a null check, so the intent passed in must make the screen
		// start a task during setup.
		waitFor(() -> list.searchTask.getStatus() == android.os.AsyncTask.Status.FINISHED && !list.loadingMore);
		return list;
	}

	private static Intent feed(String path) {
		// The feed mime type and the feedQuery extra make the screen treat the data path as a feed
		// to load.
		return new Intent().setDataAndType(Uri.parse(path), "belrelia/feed").putExtra("feedQuery", true);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aCategoryButtonListsThatFeedsVideos() throws Exception {
		// With a caption entry for the first video, its row shows "Caption: en, ko"; the second
		// row has no entry and shows an empty rating line.
		GetLyricsActivity.lyrics.put("9bZkp7q19f0", "gangnam_style.smi");
		GetLyricsActivity.translations.put("9bZkp7q19f0", "en, ko");
		CategoryActivity category = Robolectric.setupActivity(CategoryActivity.class);
		category.findViewById(ViewIds.cat_topview).performClick();
		VideoListActivity list = loaded(shadowOf(category).getNextStartedActivity());

		ListView rows = list.listView;
		assertEquals(6, list.adapter.getCount());
		View first = rows.getChildAt(0);
		assertEquals("PSY - GANGNAM STYLE (강남스타일) M/V", text(first, ViewIds.videoTitleView));
		assertEquals("By officialpsy", text(first, ViewIds.videoAuthView));
		// The count line adds the row's position over the total: index 1/6 for the first of six
		// rows.
		assertEquals("Views: 803,146,000,  index: 1/6", text(first, ViewIds.countView));
		assertEquals("Caption: en, ko", text(first, ViewIds.raitingView));
		assertEquals("", text(rows.getChildAt(1), ViewIds.raitingView));
		// The total appears both in the list header and in a view of the window itself, so both
		// places are checked.
		assertEquals("Total: 6", text(list.headerView, ViewIds.footer_text));
		assertEquals("Total: 6", text(list.getWindow().getDecorView(), ViewIds.total_video));
		waitFor(() -> ((ImageView) first.findViewById(ViewIds.videoImage)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPagesThenStops() throws Exception {
		// With two results per page, six videos take three pages. Five scrolls ask for more pages
		// than exist, so loading must stop once endReached is set and leave exactly six entries.
		AppConfig.maxResults = "2";
		VideoListActivity list = loaded(feed("/feeds/api/standardfeeds/US/most_recent"));
		for (int page = 0; page < 5; page++) {
			// Each scroll goes past the end of the list to trigger the next page, and the wait
			// lets that page finish before the next scroll.
			list.listView.scrollListBy(2000);
			waitFor(() -> list.searchTask.getStatus() == android.os.AsyncTask.Status.FINISHED && !list.loadingMore);
		}
		assertEquals(6, list.adapter.getCount());
		assertEquals(6, VideoListActivity.videoEntries.size());
		assertTrue(list.endReached);
		assertEquals("Total: 6", text(list.headerView, ViewIds.footer_text));
	}

	@Test
	public void searchingListsTheMatchesRefusesAnEmptyBoxAndTellsOfNoMatch() throws Exception {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent()).setup().get();
		EditText query = (EditText) list.findViewById(ViewIds.query);
		// With an empty box, a search shows only a toast.
		list.findViewById(ViewIds.search).performClick();
		assertEquals("Type the words to search.", ShadowToast.getTextOfLatestToast());

		query.setText("gangnam");
		// Enter is sent as a key down and then a key up on the box, so the keyboard starts the
		// search just as the button does.
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 1);
		assertEquals("PSY - GANGNAM STYLE (강남스타일) M/V", ((com.belrelia.common.VideoEntry) VideoListActivity.videoEntries.get(0)).title);

		query.setText("zzzz");
		list.findViewById(ViewIds.search).performClick();
		// With no match a dialog is shown, not a toast; the wait checks its message, and the typed
		// query must still be in the box.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "No videos match.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertEquals("zzzz", query.getText().toString());
	}

	@Test
	public void withTheServerUnreachableRetryLoadsAgainAndCancelCloses() throws Exception {
		int port = DetailScreen.freePort();
		// Feed requests go to a port nothing answers on, so the first load ends in the network
		// error dialog.
		AppConfig.gdataHost = "http://127.0.0.1:" + port;
		VideoListActivity list = loaded(feed("/feeds/api/standardfeeds/US/top_rated"));
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network error", shadowOf(retry).getTitle().toString());

		HttpServer back = DetailScreen.serverBack(port);
		try {
			retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> list.adapter.getCount() == 6);
		} finally {
			back.stop(0);
		}

		// The retry server has stopped, so a second screen gets its own error dialog, and that
		// dialog's negative button must finish the screen.
		VideoListActivity closed = loaded(feed("/feeds/api/standardfeeds/US/top_rated"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(closed.isFinishing());
	}

	@Test
	public void aNewFeedForTheOpenListReplacesItsVideos() throws Exception {
		ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class,
				feed("/feeds/api/playlists/E228C84B3D6F2C72")).setup();
		VideoListActivity list = controller.get();
		waitFor(() -> list.adapter != null && list.adapter.getCount() == 2);
		// newIntent gives the running screen a different feed. The count drops from two to one, so
		// the old rows are replaced rather than added to.
		controller.newIntent(feed("/feeds/api/playlists/75798E85F0D3C98B"));
		waitFor(() -> list.adapter.getCount() == 1);
	}

	@Test
	public void tappingARowOpensItsDetailScreen() throws Exception {
		VideoListActivity list = loaded(feed("/feeds/api/playlists/E228C84B3D6F2C72"));
		// The clicked position is passed on unchanged as pos, and the video id at that row as vid.
		shadowOf(list.listView).performItemClick(1);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("9bZkp7q19f0", detail.getStringExtra("vid"));
		assertEquals(1, detail.getIntExtra("pos", -1));
	}
}
