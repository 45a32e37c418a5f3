package com.belrelia.mytube.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.testing.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Test helper: the detail screen opened as a user opens it (a feed list, a tap on a row), with the hosts at the stub server.
public final class DetailScreen {

	public static void pointAtTheServer() {
		AppConfig.gdataHost = AppConfig.timedtextHost = AppConfig.youtubeHost = AppConfig.scriptHost = StubServer.url();
		VideoDetailActivity.targetLang = null;
		VideoDetailActivity.scriptUrl = null;
		GetLyricsActivity.lyrics.clear();	// other screens' tests load the lyrics index
		GetLyricsActivity.translations.clear();
		PackageInfo player = new PackageInfo();
		player.packageName = "com.belrelia.video.free";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	public static VideoDetailActivity open(String feedPath, int row) throws InterruptedException {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent()
				.setDataAndType(Uri.parse(feedPath), "belrelia/feed").putExtra("feedQuery", true)).setup().get();
		waitFor(() -> list.adapter != null && list.adapter.getCount() > row);
		shadowOf(list.listView).performItemClick(row);
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		waitFor(() -> detail.contentLayout.getVisibility() == View.VISIBLE);
		return detail;
	}

	// taps a button of the screen, then the given button of the dialog it shows
	public static void confirm(VideoDetailActivity detail, int buttonId, int which) {
		detail.findViewById(buttonId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	// taps the subtitle button and chooses a language by its label
	public static void chooseSubtitle(VideoDetailActivity detail, String label) {
		detail.findViewById(com.belrelia.mytube.ViewIds.showSubtitlePopupButton).performClick();
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(languages).clickOnItem(Arrays.asList(shadowOf(languages).getItems()).indexOf(label));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
