package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrelia.video.tab.VideoBrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickerTest {
    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private ActivityController<GalleryPicker> controller;

    // The media store's video rows as the device gives them: _id, bucket_id, bucket_display_name.
    private static void videos(Object[]... rows) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("_id", "bucket_id", "bucket_display_name"));
        cursor.setResults(rows);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(VIDEOS, cursor);
    }

    private GalleryPicker open() {
        controller = Robolectric.buildActivity(GalleryPicker.class).setup();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String label(GridView grid, int position) {
        View item = grid.getAdapter().getView(position, null, grid);
        return ((TextView) item.findViewById(VideoResourceIds.title)).getText().toString();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void showsOneAlbumPerFolderWithItsCount() throws Exception {
        videos(new Object[] {1L, "11", "Camera"}, new Object[] {2L, "22", "Movies"}, new Object[] {3L, "11", "Camera"});
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);

        waitFor(() -> grid.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Camera (2)", label(grid, 0));
        assertEquals("Movies (1)", label(grid, 1));
        assertEquals(View.GONE, picker.findViewById(VideoResourceIds.no_images).getVisibility());
    }

    @Test
    public void showsItsMessageWhenThereAreNoVideos() throws Exception {
        videos();
        GalleryPicker picker = open();
        TextView empty = (TextView) picker.findViewById(VideoResourceIds.no_images);

        waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(picker.getString(StringResources.image_gallery_NoImageView_text), empty.getText().toString());
        assertEquals(View.GONE, picker.findViewById(VideoResourceIds.albums).getVisibility());
    }

    @Test
    public void tapOnAnAlbumOpensItsVideos() throws Exception {
        videos(new Object[] {1L, "11", "Camera"}, new Object[] {2L, "22", "Movies"});
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);
        waitFor(() -> grid.getAdapter().getCount() == 2);

        grid.performItemClick(null, 1, 1);

        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("22", intent.getData().getQueryParameter("bucketId"));
        assertEquals("Movies", intent.getStringExtra("windowTitle"));
    }

    @Test
    public void mediaChangeReloadsTheAlbums() throws Exception {
        videos(new Object[] {1L, "11", "Camera"});
        GalleryPicker picker = open();
        GridView grid = (GridView) picker.findViewById(VideoResourceIds.albums);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        videos(new Object[] {1L, "11", "Camera"}, new Object[] {4L, "33", "Downloads"}, new Object[] {5L, "33", "Downloads"});
        picker.getContentResolver().notifyChange(VIDEOS, null);

        waitFor(() -> grid.getAdapter().getCount() == 2 && label(grid, 1).equals("Downloads (2)"));
    }
}
