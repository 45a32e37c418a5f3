/*
 * Drives three small screens through Robolectric. The help screen's dialog either opens the help
 * video in the YouTube app or loads the help page in a WebView. The info screen's three buttons
 * open the same web page. The media scan screen asks first, then starts a scan of external storage
 * and finishes when the scan-finished broadcast arrives. Each test builds its own activity; press
 * clicks a button of the latest dialog and then drains the main looper, so work posted by the
 * click has run before the assertions.
 */
package com.belrelia.video.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.belrelia.video.Settings;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theHelpScreenPlaysTheHelpVideoInYouTube() {
        VideoHelpActivity help = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        // Only an intent equal to this one, ACTION_VIEW on the vnd.youtube uri built from the help
        // video string, resolves to the fake YouTube activity, so the positive button finds an app
        // to hand it to.
        Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + help.getString(StringResources.voca_help_vid)));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.google.android.youtube";
        app.activityInfo.name = "WatchActivity";
        shadowOf(help.getPackageManager()).addResolveInfoForIntent(youtube, app);

        press(DialogInterface.BUTTON_POSITIVE);

        // The started intent is compared by its data only, the vnd.youtube uri.
        assertEquals(youtube.getData(), shadowOf(help).getNextStartedActivity().getData());

        // back from YouTube, Back leaves the help screen
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A down and an up event together make one Back press, and the screen is expected to
        // finish on it.
        help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(help.isFinishing());
    }

    @Test
    public void withoutYouTubeTheHelpScreenAsksToInstallIt() {
        VideoHelpActivity help = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        // No resolve info is registered here, so the same positive button finds no app and must
        // show the install prompt as a toast instead of starting anything.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(help.getString(StringResources.install_youtube), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHelpScreenShowsTheHelpPage() {
        VideoHelpActivity help = Robolectric.buildActivity(VideoHelpActivity.class).setup().get();
        // The negative button loads Settings.helpUrl; until the page finishes, the loading view
        // shows and the WebView stays gone.
        press(DialogInterface.BUTTON_NEGATIVE);

        WebView web = (WebView) help.findViewById(VideoResourceIds.webview);
        View loading = help.findViewById(VideoResourceIds.loading);
        assertEquals(Settings.helpUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The page load is simulated by calling the screen's own WebViewClient, and the looper is
        // drained so that any posted visibility change has run.
        shadowOf(web).getWebViewClient().onPageFinished(web, Settings.helpUrl);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void theInfoScreensButtonsOpenTheSite() {
        VideoInfoActivity info = Robolectric.buildActivity(VideoInfoActivity.class).setup().get();
        // Each click pulls exactly one started intent, so each of the three buttons must start one
        // ACTION_VIEW to the same address.
        for (int id : new int[] {VideoResourceIds.best_video, VideoResourceIds.best_site, VideoResourceIds.new_video}) {
            info.findViewById(id).performClick();
            Intent site = shadowOf(info).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, site.getAction());
            assertEquals("http://www.appmaker.example/m", site.getDataString());
        }
    }

    @Test
    public void theMediaScanScreenStartsAScanAndClosesWhenItEnds() {
        Activity scan = Robolectric.buildActivity(MediaScanActivity.class).setup().get();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(scan.getString(StringResources.medai_scan_dialog), shadowOf(ask).getMessage().toString());

        press(DialogInterface.BUTTON_POSITIVE);
        // The shadow records the paths handed to MediaScannerConnection, and the external storage
        // root must be among them.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths()
                .contains(Environment.getExternalStorageDirectory().getPath()));

        // The scan-finished broadcast carries the storage root as its data, and on it the screen
        // must finish.
        scan.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_FINISHED,
                Uri.fromFile(Environment.getExternalStorageDirectory())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
    }
}
