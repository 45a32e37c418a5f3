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
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Test helper: the detail screen opened as a user opens it (a feed list, a tap on a row), with the hosts at the stub server.
public final class DetailScreen {

	// a port that nothing answers on yet: a host set to it is unreachable until serverBack(port)
	public static int freePort() throws IOException {
		// The socket is closed on return, so nothing listens on the port until serverBack binds
		// it.
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	// the server comes back on that port (passing each request on to the stub server); stop() it after
	public static HttpServer serverBack(int port) throws IOException {
		HttpServer back = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		back.createContext("/", x -> {
			// Each request is fetched in full from the stub server and replayed with status 200.
			byte[] body = new URL(StubServer.url() + x.getRequestURI()).openStream().readAllBytes();
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		back.start();
		return back;
	}

	public static void pointAtTheServer() {
		// All four hosts share the stub server's base URL.
		AppConfig.gdataHost = AppConfig.timedtextHost = AppConfig.youtubeHost = AppConfig.scriptHost = StubServer.url();
		// Static subtitle state; a previous test's choice would otherwise carry over.
		VideoDetailActivity.targetLang = null;
		VideoDetailActivity.scriptUrl = null;
		GetLyricsActivity.lyrics.clear();	// other screens' tests load the lyrics index
		GetLyricsActivity.translations.clear();
		// Registers the free player's package as installed for the detail screen.
		PackageInfo player = new PackageInfo();
		player.packageName = "com.belrelia.video.free";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(player);
	}

	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds, each sleeping 20 ms and advancing the main looper 20 ms. That is
		// about 20 s of real time before the final check fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checked once more so a timeout fails here, not at a later assertion.
		assertTrue(done.getAsBoolean());
	}

	public static VideoDetailActivity open(String feedPath, int row) throws InterruptedException {
		// The belrelia/feed type with feedQuery set makes the list load the feed at feedPath.
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, new Intent()
				.setDataAndType(Uri.parse(feedPath), "belrelia/feed").putExtra("feedQuery", true)).setup().get();
		// Waits until the adapter holds the requested row; a row beyond the feed's length times
		// out.
		waitFor(() -> list.adapter != null && list.adapter.getCount() > row);
		shadowOf(list.listView).performItemClick(row);
		VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// The detail screen is used only once its content is visible.
		waitFor(() -> detail.contentLayout.getVisibility() == View.VISIBLE);
		return detail;
	}

	// taps a button of the screen, then the given button of the dialog it shows
	public static void confirm(VideoDetailActivity detail, int buttonId, int which) {
		detail.findViewById(buttonId).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		// Idles so the work the dialog's button posts, such as starting the list, has run before
		// the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// taps the subtitle button and chooses a language by its label
	public static void chooseSubtitle(VideoDetailActivity detail, String label) {
		detail.findViewById(com.belrelia.mytube.ViewIds.showSubtitlePopupButton).performClick();
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		// The item is found by its label, so the order of the languages does not matter.
		shadowOf(languages).clickOnItem(Arrays.asList(shadowOf(languages).getItems()).indexOf(label));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
