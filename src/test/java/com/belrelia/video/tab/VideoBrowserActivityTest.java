/*
 * Tests the video browser against TestMediaStore. Each test installs the store, ready or not, adds
 * rows, opens the activity through open, and reads rows straight from the list adapter, whose last
 * item the helpers treat as the footer. device creates empty video and caption files in the app's
 * external files folder before each test, so the rows point at files that exist. close destroys
 * the activity and clears the browser's static cursor and current id, so no test sees another's
 * state.
 */
package com.belrelia.video.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoBrowserActivityTest {
    private ActivityController<VideoBrowserActivity> controller;
    private File lesson, song;

    @Before
    public void device() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        lesson = new File(dir, "lesson.mp4");
        song = new File(dir, "song.3gp");
        lesson.createNewFile();
        song.createNewFile();
        // lesson.smi gives the first video a caption file beside it.
        new File(dir, "lesson.smi").createNewFile();
    }

    @After
    public void close() {
        // controller is still null if a test failed before open, so it is checked.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        VideoBrowserActivity.cursor = null;
        VideoBrowserActivity.currentId = null;
    }

    private void twoVideos() {
        TestMediaStore.install(true);
        // Lesson has artist "<unknown>" and a category; Song has an artist and no category.
        // Together they cover both ways line1 is built.
        TestMediaStore.addVideo(1, "Lesson", lesson.getPath(), "video/mp4", "<unknown>", "English", 125000, 65000);
        TestMediaStore.addVideo(2, "Song", song.getPath(), "video/3gpp", "Bob", null, 3725000, 0);
    }

    private VideoBrowserActivity open(Intent intent) {
        controller = Robolectric.buildActivity(VideoBrowserActivity.class, intent).setup();
        // setup runs create through resume, and the idle lets the list's query and any posted UI
        // work finish before the caller reads the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static View row(VideoBrowserActivity browser, int position) {
        ListView list = browser.getListView();
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(VideoBrowserActivity browser) {
        return browser.getListView().getAdapter().getCount() - 1; // the footer
    }

    // Long press on a row, then the menu item titled `item`.
    private static void contextMenu(VideoBrowserActivity browser, int position, int item) {
        ListView list = browser.getListView();
        // The long press is simulated on the child view at position, so the row must already be
        // laid out. The menu is read from the latest alert dialog, and the item whose text equals
        // the string resource is clicked; with no such item the AssertionError names it.
        list.showContextMenuForChild(list.getChildAt(position));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(browser.getString(item))) {
                items.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + browser.getString(item));
    }

    @Test
    public void aRowWithoutArtistShowsItsCategoryAndTheFooterPlaysNothing() {
        TestMediaStore.install(true);
        // With no artist, line1 falls back to the category, giving "Lesson: English", the same as
        // for "<unknown>".
        TestMediaStore.addVideo(1, "Lesson", lesson.getPath(), "video/mp4", null, "English", 125000, 0);
        VideoBrowserActivity browser = open(new Intent());

        assertEquals("Lesson: English", text(row(browser, 0), VideoResourceIds.line1));

        ListView list = browser.getListView();
        View footer = list.getChildAt(list.getChildCount() - 1);
        // The footer is clicked at position 1 with id -1, just past the one row; it must start
        // nothing and leave the browser open.
        list.performItemClick(footer, 1, -1);
        assertNull(shadowOf(browser).getNextStartedActivity());
        assertFalse(browser.isFinishing());
    }

    @Test
    public void contextMenuPlaysDeletesAndSearches() {
        twoVideos();
        VideoBrowserActivity browser = open(new Intent());
        ShadowActivity shadow = shadowOf(browser);

        // Position 1 is Song, _id 2, so play must start VIDEOS with 2 appended, typed video/3gpp.
        contextMenu(browser, 1, StringResources.play_selection);
        Intent play = shadow.getNextStartedActivity();
        assertEquals(Uri.withAppendedPath(TestMediaStore.VIDEOS, "2"), play.getData());
        assertEquals("video/3gpp", play.getType());

        contextMenu(browser, 1, StringResources.search_title);
        Intent chooser = shadow.getNextStartedActivity();
        // Search goes through a chooser, so the real intent is its EXTRA_INTENT; the query is the
        // title and the artist joined by a space.
        Intent search = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.INTENT_ACTION_MEDIA_SEARCH, search.getAction());
        assertEquals("Song Bob", search.getStringExtra(SearchManager.QUERY));

        contextMenu(browser, 1, StringResources.delete_item);
        // Delete removes nothing at once: it starts DeleteVideo. The test builds that screen from
        // the intent, checks that its prompt names the title, and presses delete.
        Intent confirm = shadow.getNextStartedActivity();
        assertEquals(DeleteVideo.class.getName(), confirm.getComponent().getClassName());
        DeleteVideo delete = Robolectric.buildActivity(DeleteVideo.class, confirm).setup().get();
        assertEquals(String.format(browser.getString(StringResources.delete_video_desc), "Song"),
                ((TextView) delete.findViewById(VideoResourceIds.prompt)).getText().toString());
        delete.findViewById(VideoResourceIds.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Afterwards the file is gone from disk, and through the store's change notification the
        // list has one row left, Lesson.
        assertTrue(delete.isFinishing());
        assertFalse(song.exists());
        assertEquals(1, rows(browser));
        assertEquals("Lesson: English", text(row(browser, 0), VideoResourceIds.line1));
    }

    @Test
    public void withoutAnSdCardTheBrowserShowsItsMessage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // A removed card together with a store that answers null must show the sd message and hide
        // the list.
        TestMediaStore.install(false);
        VideoBrowserActivity browser = open(new Intent());

        TextView message = (TextView) browser.findViewById(VideoResourceIds.sd_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(browser.getString(StringResources.sdcard_missing_message), message.getText().toString());
        assertEquals(View.GONE, browser.getListView().getVisibility());
    }

    @Test
    public void whenTheMediaStoreIsNotReadyTheScanScreenRunsAndTheListLoadsAfterIt() {
        twoVideos();
        // The rows exist, but query answers null, so the browser must start ScanningProgress for a
        // result with request code 11.
        TestMediaStore.ready = false;
        VideoBrowserActivity browser = open(new Intent());
        ShadowActivity.IntentForResult scan = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(ScanningProgress.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(11, scan.requestCode);

        ScanningProgress progress = Robolectric.buildActivity(ScanningProgress.class, scan.intent).setup().get();
        // One second of looper time with the store still answering null must leave
        // ScanningProgress running. Once the store is ready, another three seconds must be enough
        // for it to finish with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isFinishing()); // the store still does not answer
        TestMediaStore.ready = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(progress.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());

        // The scan's result is delivered to the browser by hand; the activity is then taken from
        // the controller again before the list is checked.
        shadowOf(browser).receiveResult(scan.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        browser = controller.get();
        assertEquals(2, rows(browser));
        assertEquals(View.VISIBLE, browser.getListView().getVisibility());
    }

    @Test
    public void aFinishedMediaScanReloadsTheList() {
        twoVideos();
        VideoBrowserActivity browser = open(new Intent());
        // Row 3 is inserted straight into the table without a notification, so only the
        // MEDIA_SCANNER_FINISHED broadcast for the storage root can make the open list show it.
        TestMediaStore.addVideo(3, "Talk", lesson.getPath(), "video/mp4", "Ann", null, 1000, 0);

        browser.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, rows(browser));
    }

    @Test
    public void anAlbumFromTheGalleryShowsOnlyItsVideos() {
        twoVideos();
        // The album id is built the way addVideo builds bucket_id, as the hash of the folder path.
        // Lesson and Song share that folder, and Other lives elsewhere, so two rows remain.
        String bucket = "" + lesson.getParent().hashCode();
        TestMediaStore.addVideo(3, "Other", "/sdcard/DCIM/other.mp4", "video/mp4", "Ann", null, 1000, 0);
        VideoBrowserActivity browser = open(new Intent(Intent.ACTION_VIEW,
                TestMediaStore.VIDEOS.buildUpon().appendQueryParameter("bucketId", bucket).build()));

        assertEquals(2, rows(browser));
    }

    @Test
    public void theAdBlockShows() {
        twoVideos();
        VideoBrowserActivity browser = open(new Intent());

        assertEquals(View.VISIBLE, browser.findViewById(VideoResourceIds.adView).getVisibility());
        assertEquals(View.GONE, browser.findViewById(VideoResourceIds.adFlipper).getVisibility());
    }
}
