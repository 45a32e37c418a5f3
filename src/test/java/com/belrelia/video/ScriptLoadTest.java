/*
 * Writes subtitle files beside an empty video file, or points the player at stub-server URLs or a
 * local XML transcript, then runs VideoPlayer.loadScripts on a bare activity. The rows that land
 * in the script store are read back through ScriptDatabase queries. Each test checks start times
 * in milliseconds, the text columns and, where two languages load, which column holds which
 * language. The static fields that the player and loaders read (Settings, VideoPlayer.videoPath
 * and scriptPath, ScriptLoader, SubtitleLoader) are set before each load. The loader caches are
 * cleared after every test.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.belrelia.testing.StubServer;
import com.belrelia.video.loader.ScriptLoader;
import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.subtitle.SubtitleLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

// The subtitle files beside a video load into the script store the way the player's LoadTask loads
// them (VideoPlayer.loadScripts, then loadScriptCursors).
public class ScriptLoadTest extends PlayerTestBase {
	/**
	 * The order fixes the indexes that row() returns. The tests read 0 as the start time, 1 as the
	 * end time, 2 and 3 as the first and second text, and 6 as the video path.
	 */
	private static final String[] COLUMNS = { "DAY", "KW_PT1", "KEY_EXAMPLE", "KE_MN", "LEVEL", "KW_PNS", "KW_SPARE1" };

	@Before
	public void aPlayerWithoutItsScreen() {
		// buildActivity(...).get() creates the activity without running its lifecycle, so
		// loadScripts gets a context but no screen or playback is set up.
		player = Robolectric.buildActivity(VideoPlayer.class).get();
		// These are the source and content types the local-file tests load under. The stream tests
		// set 2 with 6 or 5 themselves.
		Settings.sourceType = 1;
		Settings.contentType = 0;
	}

	@After
	public void forgetTheStreams() {
		// Without this reset, the cached English URL and the 15000 ms offset set by the talk test
		// would carry into the next test's load.
		ScriptLoader.cachedUrl = null;
		ScriptLoader.timeOffset = 0;
		SubtitleLoader.cachedScriptPath = null;
	}

	/**
	 * Encodes the subtitle text in the given charset, so the loader must decode it from raw bytes.
	 * It returns the video path, which the first test expects in KW_SPARE1. A second call in one
	 * test replaces the stored rows: after the second load the count is that file's alone.
	 */
	private String load(String name, String subtitleExtension, String text, String charset) throws IOException {
		File video = writeFile(name + ".mp4", new byte[0]);
		writeFile(name + "." + subtitleExtension, text.getBytes(charset));
		VideoPlayer.videoPath = video.getPath();
		VideoPlayer.loadScripts(player);
		return video.getPath();
	}

	/**
	 * The cursor must already sit on a row. getColumnIndexOrThrow makes a missing column fail the
	 * test instead of reading a wrong index.
	 */
	private static String[] row(Cursor c) {
		String[] values = new String[COLUMNS.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = c.getString(c.getColumnIndexOrThrow(COLUMNS[i]));
		}
		return values;
	}

	@Test
	public void twoLanguageSamiInEucKrLoadsBothTracks() throws IOException {
		// Two classes share each SYNC time, yet only two rows result: one per time. KRCC goes to
		// KEY_EXAMPLE and ENCC to KE_MN.
		String path = load("lesson", "smi", "<SAMI>\n<HEAD>\n<TITLE>Lesson</TITLE>\n</HEAD>\n<BODY>\n"
				+ "<SYNC Start=1000><P Class=KRCC>안녕하세요 여러분 반갑습니다\n"
				+ "<SYNC Start=1000><P Class=ENCC>Hello everyone\n"
				+ "<SYNC Start=4500><P Class=KRCC>오늘은 날씨가 아주 좋습니다\n"
				+ "<SYNC Start=4500><P Class=ENCC>The weather is very nice today\n"
				+ "</BODY>\n</SAMI>\n", "EUC-KR");

		assertTrue(VideoPlayer.hasScript);
		// The same level of 12 is expected when the talk test loads two tracks.
		assertEquals(12, SubtitleScriptLoader2.captionLevel);
		Cursor c = ScriptDatabase.queryTracks("KRCC", "ENCC", COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		String[] first = row(c);
		assertEquals("1000", first[0]);
		assertEquals("안녕하세요 여러분 반갑습니다", first[2]);
		assertEquals("Hello everyone", first[3]);
		assertEquals(path, first[6]);
		c.moveToNext();
		assertEquals("4500", row(c)[0]);
		assertEquals("The weather is very nice today", row(c)[3]);
		c.close();

		// Row 1 also keeps the level as text and the class names joined by '&', with a third slot
		// that reads as the text null here.
		Cursor info = ScriptDatabase.queryRow("1", new String[] { "KW_SPARE2", "KW_SPARE3" });
		info.moveToFirst();
		assertEquals("12", info.getString(0));
		assertEquals("KRCC&ENCC&null", info.getString(1));
		info.close();
	}

	// the translation on the P line under the same SYNC belongs to that time, also on the last SYNC
	@Test
	public void samiWithBothLanguagesUnderOneSyncKeepsThemTogether() throws IOException {
		// Both P lines sit under one SYNC. The last SYNC has no following SYNC and is closed only
		// by </BODY>.
		load("pair", "smi", "<SAMI>\n<BODY>\n<SYNC Start=1000><P Class=KRCC>안녕하세요\n<P Class=ENCC>Hello everyone\n"
				+ "<SYNC Start=4500><P Class=KRCC>좋은 날씨입니다\n<P Class=ENCC>Nice weather\n</BODY>\n</SAMI>\n", "UTF-8");

		Cursor c = ScriptDatabase.queryTracks("KRCC", "ENCC", COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("1000", row(c)[0]);
		assertEquals("Hello everyone", row(c)[3]);
		c.moveToNext();
		assertEquals("4500", row(c)[0]);
		assertEquals("Nice weather", row(c)[3]);
		c.close();
	}

	@Test
	public void srtCuesLoadWithStartAndEndTimes() throws IOException {
		// "00:00:01,500" gives 1*1000 + 500 = 1500 ms, and the end time lands in KW_PT1 as 3000.
		// In the second cue the <i> tags are dropped and its two text lines are joined with a
		// newline.
		load("clip", "srt", "1\n00:00:01,500 --> 00:00:03,000\nHello there\n\n"
				+ "2\n00:00:04,000 --> 00:00:06,250\n<i>Second</i> line\nand more\n", "UTF-8");

		Cursor c = ScriptDatabase.queryAll(COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("1500", row(c)[0]);
		assertEquals("3000", row(c)[1]);
		assertEquals("Hello there", row(c)[2]);
		c.moveToNext();
		assertEquals("4000", row(c)[0]);
		assertEquals("Second line\nand more", row(c)[2]);
		c.close();
	}

	@Test
	public void subViewerAndMicroDvdSubsLoad() throws IOException {
		// The [INFORMATION] header block yields no rows. "00:00:05.50" is 5 s plus 50 hundredths,
		// so 5500 ms, and [br] becomes a newline.
		load("viewer", "sub", "[INFORMATION]\n[TITLE]Viewer\n[AUTHOR]\n[END INFORMATION]\n\n00:00:01.00,00:00:03.00\nHello from SubViewer[br]second row\n\n"
				+ "00:00:05.50,00:00:07.00\nBye\n", "UTF-8");
		Cursor c = ScriptDatabase.queryAll(COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("1000", row(c)[0]);
		assertEquals("Hello from SubViewer\nsecond row", row(c)[2]);
		c.moveToNext();
		assertEquals("5500", row(c)[0]);
		c.close();

		// a MicroDVD line with no text ("{100}{150}") is skipped; the lines after it still load
		load("micro", "sub", "{25}{75}Hello from MicroDVD|second row\n{100}{150}\n{200}{250}{y:i}Last line\n", "UTF-8");
		c = ScriptDatabase.queryAll(COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("2500", row(c)[0]);
		assertEquals("Hello from MicroDVD\nsecond row", row(c)[2]);
		c.moveToNext();
		assertEquals("20000", row(c)[0]);
		assertEquals("Last line", row(c)[2]);
		c.close();
	}

	@Test
	public void captionSyncGivesTheLineSpanningThePlaybackPosition() throws IOException {
		load("sync", "srt", "1\n00:00:01,000 --> 00:00:02,000\nOne\n\n2\n00:00:03,000 --> 00:00:04,000\nTwo\n\n"
				+ "3\n00:00:05,000 --> 00:00:06,000\nThree\n", "UTF-8");
		// Opens VideoPlayer.activeCursor over the loaded rows. A ScriptAdapter is constructed
		// before the static indexOf is used, and the instance is not kept.
		VideoPlayer.loadScriptCursors();
		new ScriptAdapter();

		Cursor c = VideoPlayer.activeCursor;
		// Position 2999 lies in the gap after One ends (2000) and before Two starts (3000), yet
		// gives One. 4700 after Two's end gives Two, and 90000 past the last end gives Three. So
		// indexOf picks the last line starting at or before the position.
		int[] positions = { 1000, 2999, 3000, 4700, 90000 };
		String[] lines = { "One", "One", "Two", "Two", "Three" };
		for (int i = 0; i < positions.length; i++) {
			c.moveToPosition(ScriptAdapter.indexOf(positions[i]));
			assertEquals(lines[i], c.getString(c.getColumnIndexOrThrow("KEY_EXAMPLE")));
		}
	}

	// the YouTube player's start (VideoDetailActivity): the timedtext track of the video's language
	// (script_file), and the English track (script_talk_file) cached beside it
	@Test
	public void youTubeCaptionsLoadFromTimedtextAndANewVideoLoadsAfresh() {
		// The stub server answers this prefix once a video id and a lang are appended.
		String timedtext = StubServer.url() + "/timedtext?type=track&name=&v=";
		Settings.sourceType = 2;
		Settings.contentType = 6;
		VideoPlayer.videoPath = StubServer.url() + "/videoplayback?id=9bZkp7q19f0&itag=18";
		VideoPlayer.scriptPath = timedtext + "9bZkp7q19f0&lang=ko";
		// The English track comes from this cached path and the Korean one from scriptPath. The
		// expected row has English in KEY_EXAMPLE and Korean in KE_MN.
		SubtitleLoader.cachedScriptPath = timedtext + "9bZkp7q19f0&lang=en";
		VideoPlayer.loadScripts(player);

		assertTrue(VideoPlayer.hasScript);
		Cursor c = ScriptDatabase.queryTracks("TUBECC1", "TUBECC2", COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("12000", row(c)[0]);
		assertEquals("Welcome to the show.", row(c)[2]);
		assertEquals("쇼에 오신 것을 환영합니다.", row(c)[3]);
		c.moveToNext();
		assertEquals("15500", row(c)[0]);
		assertEquals("Let's dance \"together\".", row(c)[2]);
		c.close();

		// the same player opens a talk with one English track
		VideoPlayer.videoPath = StubServer.url() + "/videoplayback?id=Ht5Qz8Ma1Lw&itag=18";
		VideoPlayer.scriptPath = timedtext + "Ht5Qz8Ma1Lw&lang=en";
		// Clearing the cache leaves one English track. A count of 2 from queryAll shows the first
		// video's rows were replaced, and KW_SPARE1 now holds the new video path.
		SubtitleLoader.cachedScriptPath = null;
		VideoPlayer.loadScripts(player);
		c = ScriptDatabase.queryAll(COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("1000", row(c)[0]);
		assertEquals("Tonight I will tell you a story.", row(c)[2]);
		assertEquals(VideoPlayer.videoPath, row(c)[6]);
		c.close();
	}

	// timedtext gives its start times in seconds, whole or with a fraction
	@Test
	public void youTubeStartTimesInSecondsLoadAsMilliseconds() throws IOException {
		Settings.sourceType = 2;
		Settings.contentType = 6;
		VideoPlayer.videoPath = StubServer.url() + "/videoplayback?id=times&itag=18";
		// A file on disk serves as the script path here. Start "12.5" loads as 12500 ms and "15"
		// as 15000 ms.
		VideoPlayer.scriptPath = writeFile("times.xml", ("<transcript><text start=\"12.5\" dur=\"2\">Half past</text>"
				+ "<text start=\"15\" dur=\"2\">Whole</text></transcript>").getBytes("UTF-8")).getPath();
		SubtitleLoader.cachedScriptPath = null;
		VideoPlayer.loadScripts(player);

		Cursor c = ScriptDatabase.queryAll(COLUMNS);
		c.moveToFirst();
		assertEquals("12500", row(c)[0]);
		c.moveToNext();
		assertEquals("15000", row(c)[0]);
		c.close();
	}

	// the stream list's TED talk: the Korean captions (script_file) beside the cached English ones
	// (script_talk_file), shifted by the talk's prelude (script_prelude)
	@Test
	public void tedCaptionsLoadBothLanguagesAfterThePrelude() {
		// The talk subtitle URLs are built on the stub server through this host.
		Settings.tedHost = StubServer.url();
		String subtitles = Settings.tedHost + "/talks/subtitles/id/" + 1211 + "/lang/";
		Settings.sourceType = 2;
		Settings.contentType = 5;
		VideoPlayer.videoPath = StubServer.url() + "/videoplayback?id=Ht5Qz8Ma1Lw&itag=18";
		VideoPlayer.scriptPath = subtitles + "ko/format/html";
		// English comes from cachedUrl and Korean from scriptPath. English fills KEY_EXAMPLE and
		// Korean KE_MN, as in the timedtext test. The 15000 ms offset is part of the expected
		// start times 15000 and 18000.
		ScriptLoader.cachedUrl = subtitles + "en/format/html";
		ScriptLoader.timeOffset = 15000;
		VideoPlayer.loadScripts(player);

		assertTrue(VideoPlayer.hasScript);
		assertEquals(12, SubtitleScriptLoader2.captionLevel);
		Cursor c = ScriptDatabase.queryTracks("TEDCC1", "TEDCC2", COLUMNS);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("15000", row(c)[0]);
		assertEquals("Tonight I will tell you a story.", row(c)[2]);
		assertEquals("오늘 밤 이야기를 하나 들려드리겠습니다.", row(c)[3]);
		assertEquals(VideoPlayer.videoPath, row(c)[6]);
		c.moveToNext();
		assertEquals("18000", row(c)[0]);
		assertEquals("진실과 거짓에 관한 이야기입니다.", row(c)[3]);
		c.close();
	}
}
