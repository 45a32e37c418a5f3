/*
 * Walks the file picker screen. It lists the storage root with the app's external files folder
 * shown as the target, opens a folder on tap, and copies the picked file into the target when
 * dl_exec is pressed. tap finds a list item by its text and clicks it, failing when the name is
 * not listed.
 */
package com.belrelia.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {

    private static void tap(DownloaderActivity dl, String name) {
        ListView list = dl.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static String text(DownloaderActivity dl, int id) {
        return ((TextView) dl.findViewById(id)).getText().toString();
    }

    @Test
    public void browsesFoldersAndUploadsTheSelectedFile() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Movies");
        folder.mkdirs();
        try (FileWriter w = new FileWriter(new File(folder, "lesson.smi"))) {
            w.write("<SAMI></SAMI>");
        }
        DownloaderActivity dl = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        File target = dl.getExternalFilesDir(null);
        assertEquals(target.getPath(), text(dl, VideoResourceIds.download_path));

        dl.findViewById(VideoResourceIds.dl_exec).performClick();
        // Pressing dl_exec before any file is picked only shows the upload_intro toast.
        assertEquals(dl.getString(StringResources.upload_intro), ShadowToast.getTextOfLatestToast());

        tap(dl, "Movies");
        assertEquals(folder.getPath(), text(dl, VideoResourceIds.dl_folder_name));
        tap(dl, "lesson.smi");
        dl.findViewById(VideoResourceIds.dl_exec).performClick();
        // The copy is checked after the looper drains, against the exact text written into the
        // source file.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("<SAMI></SAMI>", new String(java.nio.file.Files.readAllBytes(new File(target, "lesson.smi").toPath())));

        // dl_folder returns to the storage root. dl_list then clears the picked file name, while
        // the list still shows entries and the screen stays open.
        dl.findViewById(VideoResourceIds.dl_folder).performClick();
        assertEquals(root.getPath(), text(dl, VideoResourceIds.dl_folder_name));
        dl.findViewById(VideoResourceIds.dl_list).performClick();
        assertEquals("", text(dl, VideoResourceIds.dl_file_name));
        assertTrue(dl.getListView().getCount() > 0);
        assertFalse(dl.isFinishing());
    }
}
