package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.testing.StubServer;
import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.tab.VideoBrowserActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

// The player's own jobs, each from the intent a user's tap sends.
public class VideoPlayerTest extends PlayerTestBase {
	static final String SMI = "<SAMI>\n<BODY>\n"
			+ "<SYNC Start=1000><P Class=ENCC>First line\n"
			+ "<SYNC Start=4000><P Class=ENCC>Second line\n"
			+ "<SYNC Start=7000><P Class=ENCC>Third line\n"
			+ "</BODY>\n</SAMI>\n";

	Uri localVideo(String name) throws Exception {
		File video = writeFile(name + ".mp4", new byte[16]);
		writeFile(name + ".smi", SMI.getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.fromFile(video);
		addMedia(uri, 60000);
		return uri;
	}

	// a row of the caption list as the user sees it
	static String caption(int row) {
		ListView list = VideoPlayer.scriptListView;
		View view = list.getAdapter().getView(row, null, list);
		return ((TextView) view.findViewById(VideoResourceIds.script2)).getText().toString();
	}

	// the row the caption list highlights
	static String highlighted() {
		ListView list = VideoPlayer.scriptListView;
		View view = list.getAdapter().getView(ScriptAdapter.currentIndex, null, list);
		TextView text = (TextView) view.findViewById(VideoResourceIds.script2);
		assertEquals(VideoPlayer.scriptHighlight, text.getCurrentTextColor());
		return text.getText().toString();
	}

	// a stream on the server as the stream list or the mytube screens hand it on
	Intent streamIntent(String path, String type) {
		Uri uri = Uri.parse(StubServer.url() + path);
		addMedia(uri, 60000);
		Settings.networkCheckHost = StubServer.url();
		return viewIntent(uri, type);
	}

	@Test
	public void aLocalVideoPlaysAndItsSmiCaptionsFollowPlayback() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(3, VideoPlayer.scriptListView.getCount());
		play(1500);
		assertEquals("First line", highlighted());
		play(3000);
		assertEquals("Second line", highlighted());
		play(3000);
		assertEquals("Third line", highlighted());
	}

	@Test
	public void aStreamPlaysWithTheSmiBesideItOnTheServer() {
		String path = "/video/manual/player/smart_video_en.mp4";
		start(streamIntent(path, "STREAM").putExtra("videoTitle", "SMART Video")
				.putExtra("videoPath", StubServer.url() + path));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("How to use SMART Video", caption(0));
		play(2500);
		assertEquals("Tap a caption to jump to it.", highlighted());
	}

	@Test
	public void aTedTalkPlaysWithItsTedCaptions() {
		String subtitles = StubServer.url() + "/talks/subtitles/id/1211/lang/";
		start(streamIntent("/videoplayback?id=Ht5Qz8Ma1Lw&itag=18", "belrelia/ted")
				.putExtra("script_talk_file", subtitles + "en/format/html")
				.putExtra("script_file", subtitles + "ko/format/html")
				.putExtra("video_title", "Marco Tempest: The magic of truth and lies").putExtra("target_lang", "ko"));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("Tonight I will tell you a story.", caption(0));
		play(3500);
		assertEquals("It's about \"truth\" and lies.", highlighted());
	}

	@Test
	public void aYouTubeVideoPlaysWithItsYouTubeCaptions() {
		String track = StubServer.url() + "/timedtext?type=track&v=9bZkp7q19f0&name=&lang=";
		start(streamIntent("/videoplayback?id=9bZkp7q19f0&itag=18", "belrelia/tube")
				.putExtra("script_talk_file", track + "en").putExtra("script_file", track + "ko")
				.putExtra("video_title", "PSY - GANGNAM STYLE"));
		idle();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals("Welcome to the show.", caption(0));
		play(16000);
		assertEquals("Let's dance \"together\".", highlighted());
	}

	@Test
	public void withNoVideoThePlayerOpensTheVideoBrowser() {
		start(new Intent(Intent.ACTION_MAIN));

		Intent next = shadowOf(app).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(VideoBrowserActivity.class.getName(), next.getComponent().getClassName());
	}
}
