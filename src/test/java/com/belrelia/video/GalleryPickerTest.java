/*
 * Checks the album picker against a seeded media store. Each test inserts rows with video(), opens
 * GalleryPicker through open(), and polls with waitFor until the asynchronous load has filled the
 * album grid or shown the empty message. It then checks album labels, view visibility, the intent
 * a tap starts, and reloads after a media change or a card mount. open() keeps the controller so
 * that close() can tear the picker down after each test, so every test that shows the picker must
 * open it through open().
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.tab.VideoBrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {
    /**
     * Rows are inserted at this URI, and mediaChangeReloadsTheAlbums sends its change notification
     * for the same URI.
     */
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    /**
     * Only open() sets this, so it stays null in a test that never opens the picker, and close()
     * then does nothing.
     */
    private ActivityController<GalleryPicker> controller;

    // A video the device's media store holds, in a folder of the shared storage (the device keys each
    // folder by the hash of its path).
    private static void video(String name, String folder) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, folder + "/");
        // For "DCIM", the external storage root joined with "DCIM" is lower-cased and hashed with
        // String.hashCode. tapOnAnAlbumOpensItsVideos repeats this exact expression to match the
        // intent's bucketId.
        values.put(MediaStore.Video.Media.BUCKET_ID,
                new File(Environment.getExternalStorageDirectory(), folder).getPath().toLowerCase().hashCode());
        // The insert goes through the application's resolver, so the picker's own queries in the
        // same Robolectric process see the row.
        RuntimeEnvironment.getApplication().getContentResolver().insert(VIDEOS, values);
    }

    private GalleryPicker open() {
        // setup() runs the activity through create, start and resume, but the album load may still
        // be pending, so callers wait before reading the grid.
        controller = Robolectric.buildActivity(GalleryPicker.class).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times with a 10 ms sleep each, about 5 s in all. Each pass drains the
        // main looper so results posted from a worker thread are delivered. The condition is
        // checked first, so one that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // When time runs out, this fails the test instead of letting it continue on a half-loaded
        // screen.
        assertTrue(condition.getAsBoolean());
    }

    private static String label(GridView grid, int position) {
        // Passing no convertView builds a fresh row, so the label reflects the adapter's current
        // data.
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(VideoResourceIds.title)).getText().toString();
    }

    @After
    public void close() {
        if (controller != null) {
            // The activity is taken through the platform's teardown order before the next test
            // builds its own picker.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsOneAlbumPerFolderWithItsCount() throws Exception {
        video("a.mp4", "DCIM");
        video("b.mp4", "Movies");
        video("c.mp4", "DCIM");
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);

        // Three videos fall into two folders, so two albums are expected, with DCIM first holding
        // 2.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // This extra drain runs any UI work still queued after the count changed, before the
        // labels and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("DCIM (2)", label(grid, 0));
        assertEquals("Movies (1)", label(grid, 1));
        assertEquals(View.GONE, picker.findViewById(VideoResourceIds.no_images).getVisibility());
    }

    @Test
    public void showsItsMessageWhenThereAreNoVideos() throws Exception {
        GalleryPicker picker = open();
        TextView empty = (TextView) picker.findViewById(VideoResourceIds.no_images);

        // With an empty store there is no album to count, so the test waits on the empty message
        // becoming visible.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(picker.getString(StringResources.image_gallery_NoImageView_text), empty.getText().toString());
        assertEquals(View.GONE, picker.findViewById(VideoResourceIds.albums).getVisibility());
    }

    @Test
    public void tapOnAnAlbumOpensItsVideos() throws Exception {
        video("a.mp4", "DCIM");
        video("b.mp4", "Movies");
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        // Position 1 is Movies, the second album in the grid. The view argument is null.
        grid.performItemClick(null, 1, 1);

        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The bucketId query parameter must be the decimal string of the same hash that video()
        // stored for Movies.
        assertEquals(String.valueOf(new File(Environment.getExternalStorageDirectory(), "Movies").getPath().toLowerCase().hashCode()),
                intent.getData().getQueryParameter("bucketId"));
        assertEquals("Movies", intent.getStringExtra("windowTitle"));

        // The browser is started from the captured intent alone, which proves the intent carries
        // enough to list the album.
        ActivityController<VideoBrowserActivity> browser = Robolectric.buildActivity(VideoBrowserActivity.class, intent).setup();
        ListView list = browser.get().getListView();
        assertEquals(2, list.getAdapter().getCount()); // the album's one video and the footer
        // The first row shows the display name without its .mp4 ending.
        assertEquals("b", ((TextView) list.getAdapter().getView(0, null, list).findViewById(VideoResourceIds.line1)).getText().toString());
        // close() tears down only the picker's controller, so the browser is destroyed here.
        browser.pause().stop().destroy();
    }

    @Test
    public void mediaChangeReloadsTheAlbums() throws Exception {
        video("a.mp4", "Movies");
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        video("b.mp4", "DCIM");
        video("c.mp4", "DCIM");
        picker.getContentResolver().notifyChange(VIDEOS, null); // the media store tells its observers

        // Waiting for both the count and the DCIM label confirms the old data was replaced, with
        // DCIM (2) now ahead of Movies.
        waitFor(() -> grid.getAdapter().getCount() == 2 && label(grid, 0).equals("DCIM (2)"));
    }

    @Test
    public void aMountedCardReloadsTheAlbums() throws Exception {
        GalleryPicker picker = open();
        // The test waits for the empty state first, so any later change must come from the mount
        // broadcast and not from the initial load.
        waitFor(() -> picker.findViewById(VideoResourceIds.no_images).getVisibility() == View.VISIBLE);

        video("a.mp4", "Movies");
        // No notifyChange is sent here, so the reload can only be triggered by the mount
        // broadcast, which carries the storage root as a file URI.
        picker.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(Environment.getExternalStorageDirectory())));

        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);
        // The grid must be visible again with one album, which shows that the picker switched from
        // the empty view back to the grid.
        waitFor(() -> grid.getVisibility() == View.VISIBLE && grid.getAdapter().getCount() == 1);
        assertEquals(View.GONE, picker.findViewById(VideoResourceIds.no_images).getVisibility());
    }
}
