/*
 * Robolectric tests for the list of saved stream URLs, where typing a URL or tapping a row starts
 * the video player. The list adapter wraps the saved rows in a header and a footer, so saved rows
 * start at position 1, and the helpers count and read rows by adapter position. Each test builds a
 * fresh activity and idles the main looper after each action, so posted work finishes before
 * checks run. Encryption settings and the selected video are static, so teardown resets them along
 * with destroying the activity.
 */
package com.belrelia.video.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.Settings;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.utils.AesCrypto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StreamVideoListActivityTest {
    /**
     * The URL behind the prebuilt demo row; the encrypted-row test expects a tap on that row to
     * play this plain URL.
     */
    private static final String DEMO = Settings.scriptHost + "/video/manual/player/smart_video.mp4";
    private ActivityController<StreamVideoListActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            // Runs the activity to destroyed, so the next test's list starts from a new activity.
            controller.pause().stop().destroy();
        }
        // These statics outlive the activity; resetting them stops one test's encryption key or
        // selection from reaching the next.
        VideoPlayer.encryptPaths = false;
        AesCrypto.primaryKey = null;
        StreamVideoListActivity.selectedVideoId = null;
    }

    private StreamVideoListActivity open() {
        controller = Robolectric.buildActivity(StreamVideoListActivity.class).setup();
        // Idling runs the work posted during setup, so the list is filled before a test counts it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static int rows(StreamVideoListActivity list) {
        // With only the demo saved, the adapter count is 3, giving one row.
        return list.getListView().getAdapter().getCount() - 2; // header and footer
    }

    private static String name(StreamVideoListActivity list, int position) {
        ListView lv = list.getListView();
        // The row view is built from the adapter instead of taken from the ListView's children, so
        // any position can be read whether or not it is laid out.
        View row = lv.getAdapter().getView(position, null, lv);
        return ((TextView) row.findViewById(VideoResourceIds.line1)).getText().toString();
    }

    private static void type(StreamVideoListActivity list, String url) {
        ((EditText) list.findViewById(VideoResourceIds.edit_url)).setText(url);
        list.findViewById(VideoResourceIds.btn_stream_url).performClick();
        // Idling lets whatever the click posted run before the caller checks the toast, the
        // started Intent or the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedUrlIsSavedAndPlayed() {
        StreamVideoListActivity list = open();
        assertEquals(1, rows(list)); // the prebuilt demo stream

        type(list, "http://127.0.0.1:9/talks/lesson.mp4");

        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(Uri.parse("http://127.0.0.1:9/talks/lesson.mp4"), play.getData());
        assertEquals("STREAM", play.getType());
        // The title is the last path segment. The new row's name drops the extension, so
        // lesson.mp4 shows as lesson at position 2, after the demo at 1.
        assertEquals("lesson.mp4", play.getStringExtra("videoTitle"));
        assertEquals(2, rows(list));
        assertEquals("lesson", name(list, 2));
    }

    @Test
    public void aSavedEncryptedRowIsDecryptedAndPlayedOnTap() {
        VideoPlayer.encryptPaths = true;
        // With path encryption on and a key set, saved paths are stored encrypted and must be
        // decrypted before playing.
        AesCrypto.primaryKey = "01012345678";
        StreamVideoListActivity list = open();
        ListView lv = list.getListView();

        // Position 1 is the demo row, just after the header.
        lv.performItemClick(lv.getChildAt(1), 1, 1);

        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(Uri.parse(DEMO), play.getData());
        assertEquals("STREAM", play.getType());
        assertEquals(1, rows(list)); // found under its encrypted path: not saved twice
    }

    @Test
    public void longPressDeletesARow() {
        StreamVideoListActivity list = open();
        type(list, "rtsp://127.0.0.1:9/live.sdp");
        assertEquals(2, rows(list));
        ListView lv = list.getListView();

        // Child 2 is the rtsp row just typed. Item 0 of the menu dialog is the delete entry this
        // test relies on.
        lv.showContextMenuForChild(lv.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, rows(list));
        // After the deletion, only the demo row is left at position 1.
        assertEquals("SMART Video", name(list, 1));

        // the header and footer rows are no video: no menu, so nothing is deleted
        int shown = ShadowDialog.getShownDialogs().size();
        // With one saved row, the children are the header at 0, the demo at 1 and the footer at 2,
        // so child 2 is now the footer.
        lv.showContextMenuForChild(lv.getChildAt(0));
        lv.showContextMenuForChild(lv.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void anEmptyOrUnknownUrlIsRefused() {
        StreamVideoListActivity list = open();
        // An empty field and a URL with an unsupported scheme each show their own toast. Neither
        // starts the player nor adds a row, unlike the http and rtsp URLs above.
        type(list, "");
        assertEquals(list.getString(StringResources.no_input_url), ShadowToast.getTextOfLatestToast());
        type(list, "ftp://127.0.0.1/a.mp4");
        assertEquals(list.getString(StringResources.invalid_input_url), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(1, rows(list));
    }
}
