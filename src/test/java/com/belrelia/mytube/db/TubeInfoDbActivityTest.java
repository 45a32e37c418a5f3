/*
 * Runs the favourites and downloads list end to end against a stub server. The DetailScreen
 * helpers open a playlist entry's detail screen, keep confirms its favourite or download button,
 * and the intent that confirmation starts is fed into a new TubeInfoDbActivity. The rows come from
 * the static cursor and adapter on TubeInfoDbActivity, so the before hook clears the adapter and
 * the checks read that shared state directly. Downloads run on the activity's background task, and
 * the tests poll with waitFor until it ends before looking at files in the external storage
 * folder.
 */
package com.belrelia.mytube.db;

import static com.belrelia.mytube.video.DetailScreen.chooseSubtitle;
import static com.belrelia.mytube.video.DetailScreen.confirm;
import static com.belrelia.mytube.video.DetailScreen.open;
import static com.belrelia.mytube.video.DetailScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.common.ImageCache;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.video.DetailScreen;
import com.belrelia.mytube.video.VideoDetailActivity;
import com.belrelia.testing.StubServer;
import com.belrelia.video.VideoPlayer;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TubeInfoDbActivityTest {
	/**
	 * PSY is the playlist feed path that the detail screen opens. TITLE is the title the stub
	 * server gives that playlist's first entry.
	 */
	static final String PSY = "/feeds/api/playlists/75798E85F0D3C98B", TITLE = "PSY - GANGNAM STYLE (강남스타일) M/V";
	/**
	 * The download folder the activity writes into. Its files are named by video id, with .mp4 for
	 * the video and .xml for the caption.
	 */
	final File folder = new File(Environment.getExternalStorageDirectory(), "SmartTube/Video");

	@Before
	public void pointAtTheServer() {
		DetailScreen.pointAtTheServer();
		// The adapter is static, so without this it would carry rows from an earlier test into
		// this one.
		TubeInfoDbActivity.talkAdapter = null;
	}

	private static ListView rows(TubeInfoDbActivity list) {
		// Idling first lets the list's posted work fill the rows before the view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) list.findViewById(ViewIds.tube_info_list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// the detail screen's favourite or download button, confirmed: the list it opens
	private static Intent keep(VideoDetailActivity detail, int button) {
		// The confirmation starts the list activity, so the returned intent can go straight into
		// buildActivity. It is null if confirming starts nothing.
		confirm(detail, button, AlertDialog.BUTTON_POSITIVE);
		return shadowOf(detail).getNextStartedActivity();
	}

	private TubeInfoDbActivity downloaded() throws Exception {
		// Entry 0 of the playlist is opened with the Korean caption track chosen, so the download
		// saves a caption file as well as the video.
		VideoDetailActivity detail = open(PSY, 0);
		chooseSubtitle(detail, "한국어");
		TubeInfoDbActivity list = Robolectric.buildActivity(TubeInfoDbActivity.class,
				keep(detail, ViewIds.showDownloadPopupButton)).setup().get();
		// The progress dialog is already up when setup returns, before the task is polled.
		assertEquals("Tube Download", shadowOf((Dialog) ShadowDialog.getLatestDialog()).getTitle().toString());
		// The test treats a null downloadTask as the end of the download. Waiting for it lets
		// callers read the saved files.
		waitFor(() -> list.downloadTask == null);
		return list;
	}

	@Test
	public void aFavouriteFromTheDetailScreenIsListedOnceAndPlaysItsStreamResolvedAgain() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		ActivityController<TubeInfoDbActivity> controller = Robolectric.buildActivity(TubeInfoDbActivity.class,
				keep(detail, ViewIds.showFavorityPopupButton)).setup();
		ListView rows = rows(controller.get());
		// The count is read from the static cursor, not from the ListView.
		assertEquals(1, TubeInfoDbActivity.cursor.getCount());
		View row = rows.getChildAt(0);
		assertEquals(TITLE, text(row, ViewIds.videoTitleView));
		assertEquals("By officialpsy", text(row, ViewIds.videoAuthView));
		assertEquals("Views: 803,146,000", text(row, ViewIds.countView));
		// The thumbnail loads in the background. The wait ends once the image view holds a
		// BitmapDrawable.
		waitFor(() -> ((ImageView) row.findViewById(ViewIds.videoImage)).getDrawable() instanceof BitmapDrawable);

		// The same favourite is delivered again through newIntent to check duplicate handling: a
		// toast reports it and the count stays at 1.
		controller.newIntent(keep(detail, ViewIds.showFavorityPopupButton));
		assertEquals("This video is already in the list.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TubeInfoDbActivity.cursor.getCount());

		shadowOf(rows(controller.get())).performItemClick(0);
		Intent play = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("belrelia/tube", play.getType());
		// Playing a favourite resolves the stream from the server again, so the URL points at the
		// stub's videoplayback path with itag 18.
		assertEquals(StubServer.url() + "/videoplayback?id=9bZkp7q19f0&itag=18", play.getStringExtra("video_url"));
		assertEquals(TITLE, play.getStringExtra("video_title"));
	}

	@Test
	public void aDownloadSavesTheVideoAndItsCaptionListsItAndPlaysTheFile() throws Exception {
		TubeInfoDbActivity list = downloaded();
		File video = new File(folder, "9bZkp7q19f0.mp4");
		// The size is compared with the file the stub server sends, so a cut-short download fails
		// here.
		assertEquals(new File("stubs/server/data/video.mp4").length(), video.length());
		assertTrue(new String(Files.readAllBytes(new File(folder, "9bZkp7q19f0.xml").toPath()), "UTF-8").contains("<transcript>"));
		// After the download, tube_sub_lang shows the path of the saved video.
		assertEquals(video.getPath(), ((TextView) list.findViewById(ViewIds.tube_sub_lang)).getText().toString());
		assertEquals(TITLE, text(rows(list).getChildAt(0), ViewIds.videoTitleView));

		shadowOf(rows(list)).performItemClick(0);
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals("belrelia/tube", play.getType());
		assertEquals(video.getPath(), play.getStringExtra("video_url"));
		// A downloaded entry plays from disk and passes its caption file as script_file.
		assertEquals(new File(folder, "9bZkp7q19f0.xml").getPath(), play.getStringExtra("script_file"));

		// The back key finishes the list activity.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}

	// runs with the real player (com.belrelia.video.VideoPlayer from /work/wt-video)
	@Test
	public void aDownloadPlaysInThePlayerUnderItsFreeQuota() throws Exception {
		TubeInfoDbActivity list = downloaded();
		shadowOf(rows(list)).performItemClick(0);
		// create() alone is enough for the player to read the intent into its static paths.
		ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(list).getNextStartedActivity()).create();
		assertEquals(new File(folder, "9bZkp7q19f0.mp4").getPath(), VideoPlayer.videoPath);
		assertEquals(new File(folder, "9bZkp7q19f0.xml").getPath(), VideoPlayer.scriptPath);
		// The edition type and quota are set by hand after create. With freeQuota at -1,
		// consumeFreeQuota is expected to return true.
		VideoPlayer.editionType = 1;
		VideoPlayer.freeQuota = -1;
		assertTrue(VideoPlayer.consumeFreeQuota());
		player.destroy(); // the player's statics are reset for the next player
	}

	@Test
	public void cancellingDuringTheDownloadStopsIt() throws Exception {
		// The latch holds the slow server between the two halves of its body, so the download is
		// still running when the dialog is cancelled.
		CountDownLatch release = new CountDownLatch(1);
		HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		slow.createContext("/", x -> {
			// The server declares 2048 bytes but sends 1024 and flushes. It then waits up to 10
			// seconds for the latch before sending the rest.
			x.sendResponseHeaders(200, 2048);
			x.getResponseBody().write(new byte[1024]);
			x.getResponseBody().flush();
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			x.getResponseBody().write(new byte[1024]);
			x.close();
		});
		slow.start();
		// The download takes what to fetch from ImageCache's current fields: the folder holds the
		// video id, the name is the title, and the audio file URL points at the slow server.
		ImageCache.currentFolder = "Kx7Vm2Ud0Qp";
		ImageCache.currentName = "4MINUTE - Volume Up";
		ImageCache.currentAudioFile = "http://127.0.0.1:" + slow.getAddress().getPort() + "/videoplayback?id=Kx7Vm2Ud0Qp&itag=18";
		ImageCache.currentScriptFile = ImageCache.currentAuth = null;
		try {
			TubeInfoDbActivity list = Robolectric.buildActivity(TubeInfoDbActivity.class,
					new Intent().putExtra("InfoType", "Download").putExtra("InfoMode", true)).setup().get();
			// Cancelling the progress dialog asks for confirmation instead of stopping straight
			// away.
			ShadowDialog.getLatestDialog().cancel();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Cancel download", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The server is released only after the confirmation, so its blocked write can finish
			// and the task can reach FINISHED.
			release.countDown();
			waitFor(() -> list.downloadTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
			assertTrue(list.downloadTask.isCancelled());
			// The cancelled download adds no row, so the static cursor stays null and no progress
			// dialog is left showing.
			assertNull(TubeInfoDbActivity.cursor);
			assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		} finally {
			slow.stop(0);
		}
	}

	@Test
	public void aLongPressDeletesTheRowAndTheDownloadsFiles() throws Exception {
		TubeInfoDbActivity list = downloaded();
		// A long press on the row opens a menu whose first item deletes the entry.
		rows(list).getChildAt(0).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		// Deleting the only row leaves the cursor null and the adapter empty, and removes both the
		// video and the caption file.
		assertNull(TubeInfoDbActivity.cursor);
		assertEquals(0, TubeInfoDbActivity.talkAdapter.getCount());
		assertFalse(new File(folder, "9bZkp7q19f0.mp4").exists());
		assertFalse(new File(folder, "9bZkp7q19f0.xml").exists());
	}

	@Test
	public void theBottomBarsFavouritesAndDownloadsButtonsOpenTheseLists() throws Exception {
		ActivityController<TubeInfoDbActivity> controller = Robolectric.buildActivity(TubeInfoDbActivity.class,
				keep(open(PSY, 0), ViewIds.showFavorityPopupButton)).setup();
		TubeInfoDbActivity list = controller.get();
		// The bottom bar starts a TubeInfoDbActivity intent. Passing it to newIntent reuses the
		// same instance and switches it to downloads, where nothing is stored yet, so the cursor
		// is null.
		list.findViewById(ViewIds.menu_down).performClick();
		controller.newIntent(shadowOf(list).getNextStartedActivity());
		assertNull(TubeInfoDbActivity.cursor);
		assertTrue(list.findViewById(ViewIds.menu_down).isSelected());
		list.findViewById(ViewIds.menu_favor).performClick();
		// Switching back to favourites lists the entry added at setup again.
		controller.newIntent(shadowOf(list).getNextStartedActivity());
		assertEquals(TITLE, text(rows(list).getChildAt(0), ViewIds.videoTitleView));
		assertTrue(list.findViewById(ViewIds.menu_favor).isSelected());
	}
}
