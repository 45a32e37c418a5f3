/*
 * Robolectric tests for the video detail screen, run against a local stub server that serves a
 * playlist feed, timed-text tracks and stream URLs. Each test opens the screen for the feed's
 * first row through DetailScreen helpers, acts on it, and checks either the views or the Intent
 * the screen starts. Lyrics tables and host settings are static, so a setup step points the app at
 * the stub server before each test and a teardown step removes the lyrics entries one test adds.
 * The tests cover the shown details, the subtitle choice and its script URLs, the player Intent,
 * the lyrics path, the real player, sharing, and a retry after a network error.
 */
package com.belrelia.mytube.video;

import static com.belrelia.mytube.video.DetailScreen.chooseSubtitle;
import static com.belrelia.mytube.video.DetailScreen.confirm;
import static com.belrelia.mytube.video.DetailScreen.open;
import static com.belrelia.mytube.video.DetailScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.testing.StubServer;
import com.belrelia.video.VideoPlayer;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
	/**
	 * PSY is the feed path the stub server answers; TITLE is the title the tests expect for that
	 * feed's first row.
	 */
	static final String PSY = "/feeds/api/playlists/75798E85F0D3C98B", TITLE = "PSY - GANGNAM STYLE (강남스타일) M/V";

	/**
	 * Runs before every test, so a test that points the hosts elsewhere, like the
	 * unreachable-server one, doesn't leave that in place for the next.
	 */
	@Before
	public void pointAtTheServer() {
		DetailScreen.pointAtTheServer();
	}

	/**
	 * The lyrics tables are static and outlive a test. Removing this video's entries and clearing
	 * the language names means later tests find no lyrics for it.
	 */
	@After
	public void forgetTheLyrics() {
		GetLyricsActivity.lyrics.remove("9bZkp7q19f0");
		GetLyricsActivity.translations.remove("9bZkp7q19f0");
		GetLyricsActivity.languageNames = null;
	}

	private static String text(VideoDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	/**
	 * The stream URL the stub server gives for this video; the play, lyrics and share tests all
	 * expect this exact string.
	 */
	private static String stream() {
		return StubServer.url() + "/videoplayback?id=9bZkp7q19f0&itag=18";
	}

	@Test
	public void aFeedRowShowsTheVideosDetails() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		assertEquals(TITLE, text(detail, ViewIds.talks_title));
		assertEquals("PSY's sixth album title song, with English and Korean captions.", text(detail, ViewIds.aboutThisTalk));
		// trim drops whitespace around the details text; the lines inside must match exactly.
		assertEquals("Published: 2012-07-15\nDuration: 4:13\nViews: 803,146,000", text(detail, ViewIds.aboutSpeaker).trim());
		ImageView thumbnail = (ImageView) detail.findViewById(ViewIds.imageView);
		// The thumbnail loads asynchronously, so waitFor polls until the view holds a decoded
		// bitmap.
		waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void theSubtitleButtonListsTheCaptionLanguagesAndTheChoiceIsTheScriptPlayUses() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		detail.findViewById(ViewIds.showSubtitlePopupButton).performClick();
		// The first item is the no-subtitle entry, followed by the caption languages in the order
		// the server lists them.
		assertEquals(Arrays.asList(detail.getString(ResourceIds.no_subtitle), "English", "한국어", "日本語"),
				Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
		chooseSubtitle(detail, "한국어");
		detail.findViewById(ViewIds.playButton).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		String track = StubServer.url() + "/timedtext?type=track&v=9bZkp7q19f0&name=&lang=ko";
		// Choosing Korean gives two scripts: the shown script is the Korean track translated to
		// English via tlang=en, and the talk script is the untranslated Korean track.
		assertEquals(track + "&tlang=en", play.getStringExtra("script_file"));
		assertEquals(track, play.getStringExtra("script_talk_file"));

		VideoDetailActivity.targetLang = null;  // English, with no target set: the English track, not "tlang=null"
		chooseSubtitle(detail, "English");
		detail.findViewById(ViewIds.playButton).performClick();
		play = shadowOf(detail).getNextStartedActivity();
		assertEquals(StubServer.url() + "/timedtext?type=track&v=9bZkp7q19f0&name=&lang=en", play.getStringExtra("script_file"));
	}

	@Test
	public void playOpensThePlayerWithTheStreamTitleAndScripts() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		detail.findViewById(ViewIds.playButton).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
		assertEquals("belrelia/tube", play.getType());
		assertEquals(stream(), play.getDataString());
		assertEquals(stream(), play.getStringExtra("video_url"));
		assertEquals(TITLE, play.getStringExtra("video_title"));
		// With no subtitle chosen, the talk script defaults to the Japanese track, which carries
		// its name in the URL.
		assertEquals(StubServer.url() + "/timedtext?type=track&v=9bZkp7q19f0&name=Japanese&lang=ja", play.getStringExtra("script_talk_file"));
		assertEquals(0, play.getIntExtra("script_prelude", -1));
		assertTrue(play.getBooleanExtra("script_change", false));
	}

	@Test
	public void aKpopVideoWithLyricsPlaysWithItsSmi() throws Exception {
		// The lyrics table maps the video id to an SMI file name. translations lists the language
		// codes it comes in, and languageNames supplies the labels the subtitle dialog offers.
		GetLyricsActivity.lyrics.put("9bZkp7q19f0", "gangnam_style.smi");
		GetLyricsActivity.translations.put("9bZkp7q19f0", "en,ko");
		GetLyricsActivity.languageNames = new HashMap();
		GetLyricsActivity.languageNames.put("en", "English");
		GetLyricsActivity.languageNames.put("ko", "Korean");
		VideoDetailActivity detail = open(PSY, 0);
		chooseSubtitle(detail, "Korean");
		detail.findViewById(ViewIds.playButton).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals("belrelia/kpop", play.getType());
		assertEquals(stream(), play.getStringExtra("video_url"));
		// The chosen code goes in before the extension, so gangnam_style.smi with ko becomes
		// gangnam_style_ko.smi under the scripts path.
		assertEquals(StubServer.url() + "/video/kpop/scripts/gangnam_style_ko.smi", play.getStringExtra("script_file"));
		assertTrue(play.getBooleanExtra("video_demo", false));
	}

	// runs with the real player (com.belrelia.video.VideoPlayer from /work/wt-video)
	@Test
	public void thePlayerTakesTheVideoAndItsFreeQuotaApplies() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		detail.findViewById(ViewIds.playButton).performClick();
		// Only create() runs, which is enough for the player to read the started Intent into its
		// static fields.
		ActivityController<VideoPlayer> player = Robolectric.buildActivity(VideoPlayer.class, shadowOf(detail).getNextStartedActivity()).create();
		assertEquals(stream(), VideoPlayer.videoPath);
		assertEquals(TITLE, VideoPlayer.videoTitle);
		// The test pins the edition and quota statics, then expects the first consume call to be
		// refused and the second to be allowed.
		VideoPlayer.editionType = 1;
		VideoPlayer.freeQuota = 0;
		assertFalse(VideoPlayer.consumeFreeQuota());
		assertTrue(VideoPlayer.consumeFreeQuota());
		player.destroy(); // the player's statics are reset for the next player
	}

	@Test
	public void shareSendsAKakaoLinkOrWithoutKakaoTalkATextShare() throws Exception {
		VideoDetailActivity detail = open(PSY, 0);
		// With nothing on the device handling the link scheme, share falls back to a chooser
		// wrapping a plain text Intent with the title and stream link.
		confirm(detail, ViewIds.showSharePopupButton, AlertDialog.BUTTON_POSITIVE);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Title: " + TITLE + "\nLink: " + stream(), text.getStringExtra(Intent.EXTRA_TEXT));

		ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.activity.SplashActivity");
		// An activity is registered with an ACTION_SEND filter for the kakaolink scheme in the
		// default category. This lets the package manager resolve the link, so the second share
		// sends it directly instead of the chooser.
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(kakaoTalk);
		IntentFilter kakaoLink = new IntentFilter(Intent.ACTION_SEND);
		kakaoLink.addCategory(Intent.CATEGORY_DEFAULT);
		kakaoLink.addDataScheme("kakaolink");
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(kakaoTalk, kakaoLink);
		confirm(detail, ViewIds.showSharePopupButton, AlertDialog.BUTTON_POSITIVE);
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals("kakaolink", link.getData().getScheme());
		// The stream URL travels as the link's url query parameter.
		assertEquals(stream(), link.getData().getQueryParameter("url"));
	}

	@Test
	public void withTheServerUnreachableTheNetworkErrorDialogOffersARetry() throws Exception {
		// The helper gives a port with nothing listening on it, and both hosts point there, so
		// loading the screen fails and the error dialog appears.
		int port = DetailScreen.freePort();
		AppConfig.timedtextHost = AppConfig.youtubeHost = "http://127.0.0.1:" + port;
		VideoDetailActivity detail = open(PSY, 0);
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network error", shadowOf(error).getTitle().toString());
		// Only one subtitle item is left after the failure, against four once loading works.
		assertEquals(1, detail.subtitleItems.length);

		// A server is started on the same port, so the retry reaches it at the address the screen
		// already has. The finally block stops it even if the wait fails, freeing the port.
		HttpServer back = DetailScreen.serverBack(port);
		try {
			error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Four items means the no-subtitle entry plus the three caption languages, so the
			// retry reloaded the list.
			waitFor(() -> detail.subtitleItems.length == 4);
		} finally {
			back.stop(0);
		}
	}
}
