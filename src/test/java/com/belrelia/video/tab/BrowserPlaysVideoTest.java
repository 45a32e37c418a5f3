/*
 * Runs the whole path from the video browser into the player. A media store with two videos is
 * installed and the browser's rows are checked. The first row is tapped, and the intent the
 * browser starts is handed to the player, which must play with the two caption lines of the SAMI
 * file beside the video. The browser keeps its cursor and current id in static fields, so
 * closeBrowser clears them after each test.
 */
package com.belrelia.video.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.PlayerTestBase;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

// The video browser lists the device's videos; a tap plays one, with the captions beside it, in the player.
public class BrowserPlaysVideoTest extends PlayerTestBase {
    private ActivityController<VideoBrowserActivity> browser;

    @After
    public void closeBrowser() {
        // Tears the activity down in lifecycle order, then nulls the browser's static fields,
        // since statics outlive the activity and would carry this test's cursor into the next
        // test.
        browser.pause().stop().destroy();
        VideoBrowserActivity.cursor = null;
        VideoBrowserActivity.currentId = null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theBrowserListsTheVideosAndATapPlaysOneInThePlayer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File lesson = writeFile("lesson.mp4", new byte[16]);
        // The SAMI file takes the video's base name and holds two SYNC blocks, at 1000 and 4000
        // ms; the last assertion expects exactly these two as script rows.
        writeFile("lesson.smi", ("<SAMI>\n<BODY>\n<SYNC Start=1000><P Class=ENCC>First line\n"
                + "<SYNC Start=4000><P Class=ENCC>Second line\n</BODY>\n</SAMI>\n").getBytes(StandardCharsets.UTF_8));
        File song = writeFile("song.3gp", new byte[16]);
        TestMediaStore.install(true);
        // Durations and bookmarks are in milliseconds: 125000 shows as 2:05, 3725000 as 1:02:05
        // (3725 s is 1 h 2 min 5 s), and the bookmark 65000 as 1:05. With the artist "<unknown>",
        // line1 shows the category instead.
        TestMediaStore.addVideo(1, "Lesson", lesson.getPath(), "video/mp4", "<unknown>", "English", 125000, 65000);
        TestMediaStore.addVideo(2, "Song", song.getPath(), "video/3gpp", "Bob", null, 3725000, 0);
        browser = Robolectric.buildActivity(VideoBrowserActivity.class).setup();
        idle();
        VideoBrowserActivity activity = browser.get();
        ListView list = activity.getListView();

        assertEquals(3, list.getAdapter().getCount()); // two rows and the footer
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Lesson: English", text(first, VideoResourceIds.line1));
        assertEquals("2:05", text(first, VideoResourceIds.duration));
        // line2 joins the subtitle note and the bookmark text with a comma.
        assertEquals(activity.getString(StringResources.subtitle_support) + ", "
                + activity.getString(StringResources.video_bookmark) + "1:05", text(first, VideoResourceIds.line2));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Song: Bob", text(second, VideoResourceIds.line1));
        assertEquals("1:02:05", text(second, VideoResourceIds.duration));
        // The second video has no caption file and a bookmark of 0, so its line2 is empty.
        assertEquals("", text(second, VideoResourceIds.line2));

        // Clicks position 0 with id 1, the row's _id; the browser must start an intent typed with
        // the row's mime type and finish itself.
        list.performItemClick(first, 0, 1);
        Intent tap = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/mp4", tap.getType());
        assertTrue(activity.isFinishing());
        // The tapped intent is handed to the player through the base class's helpers, with the
        // same 125000 ms length as the row.
        addMedia(tap.getData(), 125000);
        start(tap);
        prepared();

        assertTrue(VideoPlayer.mediaPlayer.isPlaying());
        assertEquals("Lesson", VideoPlayer.videoTitle);
        assertEquals(2, VideoPlayer.scriptListView.getCount());
    }
}
