/*
 * Tests the player's study features by playing a local video with a SAMI caption file beside it
 * and using the on-screen controls, dialogs and menu as a user would. playLesson writes both
 * files, registers the media and waits until the player is prepared. The helpers then show the
 * controls, press buttons and answer dialogs, idling the main looper after each step so posted
 * work runs. Translation results are read back as three columns of ScriptDatabase rows after
 * Settings.translateHost has been pointed at the local test server. The player, app, file and
 * looper helpers are inherited from PlayerTestBase.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.testing.StubServer;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.voca.VocaPlayer;
import com.belrelia.video.voca.WebBorwserActivity;
import com.belrelia.video.voca.WordActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

// Auto-translation, caption sharing and word study, each from the player's own buttons, dialogs and menu.
public class CaptionStudyTest extends PlayerTestBase {
	/**
	 * Three captions starting at 1, 4 and 7 seconds; the share tests expect them as [0:01], [0:04]
	 * and [0:07].
	 */
	static final String SMI = "<SAMI>\n<BODY>\n"
			+ "<SYNC Start=1000><P Class=ENCC>Hello everyone\n"
			+ "<SYNC Start=4000><P Class=ENCC>The weather is very nice today\n"
			+ "<SYNC Start=7000><P Class=ENCC>We like this video\n"
			+ "</BODY>\n</SAMI>\n";

	private void playLesson(String smi) throws Exception {
		// The caption file has the video's base name in the same place, so the player can find it
		// beside lesson.mp4.
		File video = writeFile("lesson.mp4", new byte[16]);
		writeFile("lesson.smi", smi.getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.fromFile(video);
		// The media is registered with a duration of 600000 ms (ten minutes), longer than any
		// caption time used here, including the 300 s of the long lesson.
		addMedia(uri, 600000);
		start(viewIntent(uri, "video/mp4"));
		prepared();
	}

	// a tap on the video brings up the controls
	private static void showControls() {
		// A tap is sent only when the controls are hidden, so calling this again leaves them
		// showing.
		if (ControlPanel.isShowing()) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// A key down and a key up 50 ms apart at the same point make a short tap on the video
		// view.
		VideoPlayer.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
		VideoPlayer.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 200, 0));
		idle();
		assertTrue(ControlPanel.isShowing());
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private static void answer(int button) {
		// Acts on the newest dialog and fails if it is not showing, so a step that opened no
		// dialog is caught here.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		idle();
	}

	// the auto-translate button, then OK in its dialog
	private static void startTranslation() {
		showControls();
		click(ControlPanel.overlay.findViewById(VideoResourceIds.video_autotrans));
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	// the task runs on a worker thread and ends on the UI thread, showing the captions again
	private static void waitForTranslation() {
		// Polls up to 500 rounds of 20 ms, about ten seconds, while the progress bar shows; the
		// bar hiding and the caption view showing mark the end of the task.
		for (int i = 0; i < 500 && ScriptPanel.progressBar.getVisibility() == View.VISIBLE; i++) {
			sleep(20);
			idle();
		}
		assertEquals(View.GONE, ScriptPanel.progressBar.getVisibility());
		assertEquals(View.VISIBLE, ScriptPanel.contentView.getVisibility());
	}

	private static String[][] captions() {
		// Reads each caption row's source text, translation and word notes in query order; one row
		// for each caption of the lesson.
		Cursor c = ScriptDatabase.queryAll(new String[] { "KEY_EXAMPLE", "KE_MN", "KW_REF_D" });
		String[][] rows = new String[c.getCount()][];
		for (int i = 0; c.moveToNext(); i++) {
			rows[i] = new String[] { c.getString(0), c.getString(1), c.getString(2) };
		}
		c.close();
		return rows;
	}

	// the caption panel (the controls' script button), its share button, then "all captions" in its dialog:
	// the text the chooser is given
	private String shareAll() {
		showControls();
		click(ControlPanel.overlay.findViewById(VideoResourceIds.script_on));
		assertTrue(ScriptPanel.isShowing());
		click(ScriptPanel.shareButton);
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = null;
		// The chooser may start only after later looper work, so it is polled for up to 250
		// rounds; if it never starts, the next line fails on null.
		for (int i = 0; i < 250 && chooser == null; i++) {
			sleep(20);
			idle();
			chooser = shadowOf(player).getNextStartedActivity();
		}
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String gloss(String word, String meaning) {
		// Expected word-note markup: the word in bold in a fixed color, a space, then its meaning;
		// notes for several words are joined by newlines.
		return "<font color=\"#6699cc\"><b>" + word + "</b></font> " + meaning;
	}

	@Test
	public void autoTranslateGivesEachCaptionItsTranslationAndWordMeanings() throws Exception {
		playLesson(SMI);
		Settings.translateHost = StubServer.url();

		startTranslation();
		waitForTranslation();

		String[][] rows = captions();
		assertEquals(3, rows.length);
		assertEquals("안녕하세요 모두", rows[0][1]);
		assertEquals(gloss("Hello", "안녕하세요") + "\n" + gloss("everyone", "모두"), rows[0][2]);
		assertEquals("그 날씨 이다 매우 좋은 오늘", rows[1][1]);
		// In the third line "this" stays in English and gets no note, so only three glosses
		// follow.
		assertEquals("우리 좋아하다 this 동영상", rows[2][1]);
		assertEquals(gloss("We", "우리") + "\n" + gloss("like", "좋아하다") + "\n" + gloss("video", "동영상"), rows[2][2]);
		// When the task ends, the progress text still reads 2/3 for the three-line lesson.
		assertEquals(app.getString(StringResources.auto_trans_progress_msg) + "2/3", ScriptPanel.progressText.getText().toString());

		// the user shows all three caption lines (the settings screen stores the choice)
		PreferenceManager.getDefaultSharedPreferences(player).edit().putString("CAPTION_TYPE", "type123").commit();
		// Idling lets the preference change reach the player before the list row is built.
		idle();
		ListView list = VideoPlayer.scriptListView;
		// Builds the first item after any headers straight from the adapter: script2 holds the
		// source line and script3 the translation with a trailing newline.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Hello everyone", ((TextView) row.findViewById(VideoResourceIds.script2)).getText().toString());
		assertEquals("안녕하세요 모두\n", ((TextView) row.findViewById(VideoResourceIds.script3)).getText().toString());
	}

	@Test
	public void stoppingTheTranslationKeepsTheCaptionsDoneSoFar() throws Exception {
		StringBuilder smi = new StringBuilder("<SAMI>\n<BODY>\n");
		// Three hundred lines keep the task running long enough to be stopped partway.
		for (int i = 1; i <= 300; i++) {
			smi.append("<SYNC Start=").append(i * 1000).append("><P Class=ENCC>Line ").append(i).append(" hello everyone\n");
		}
		playLesson(smi.append("</BODY>\n</SAMI>\n").toString());
		Settings.translateHost = StubServer.url();

		startTranslation();
		// Waits until the progress text shows a count over 300, which means the task has begun on
		// the lines.
		for (int i = 0; i < 5000 && !ScriptPanel.progressText.getText().toString().contains("/300"); i++) {
			sleep(1);
			idle();
		}
		// Pressing the auto-translate button again and answering positive stops the running task.
		click(ControlPanel.overlay.findViewById(VideoResourceIds.video_autotrans));
		answer(DialogInterface.BUTTON_POSITIVE);
		waitForTranslation();

		int done = 0;
		for (String[] row : captions()) {
			if (row[1] != null) {
				// Every row that got a translation starts with the same five characters as its
				// source line.
				assertEquals("Line ", row[1].substring(0, 5));
				done++;
			}
		}
		// At least one but fewer than all 300 lines are done, so the stop took effect mid-run and
		// the rows finished before it were kept.
		assertTrue(done >= 1 && done < 300);
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
	}

	@Test
	public void anUnreachableServiceEndsTheTaskAndThePlayerGoesOn() throws Exception {
		// lines no earlier run translated (translations stay cached for the app's life)
		playLesson("<SAMI>\n<BODY>\n<SYNC Start=1000><P Class=ENCC>Good morning\n"
				+ "<SYNC Start=3000><P Class=ENCC>Read a book\n</BODY>\n</SAMI>\n");
		// Port 1 on the loopback address has no listener here, so each translation request fails.
		Settings.translateHost = "http://127.0.0.1:1";

		startTranslation();
		waitForTranslation();

		for (String[] row : captions()) {
			assertNull(row[1]);
		}
		assertEquals(123, SubtitleScriptLoader2.captionLevel); // the task's own end ran
		// The failure neither closes the player nor stops playback.
		assertFalse(player.isFinishing());
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
	}

	@Test
	public void sharingAllCaptionsSendsTheScriptAsText() throws Exception {
		playLesson(SMI);

		String text = shareAll();
		// Each line is its start time in minutes and seconds in brackets, then the text and a
		// newline.
		assertTrue(text, text.contains("[0:01] Hello everyone\n"));
		assertTrue(text, text.contains("[0:04] The weather is very nice today\n"));
		assertTrue(text, text.contains("[0:07] We like this video\n"));
	}

	@Test
	public void aSharedTranslatedCaptionCarriesItsTranslationAndWordNotes() throws Exception {
		playLesson(SMI);
		Settings.translateHost = StubServer.url();
		startTranslation();
		waitForTranslation();

		String text = shareAll();
		// A translated line is followed by a [Trans] line with its translation and an [Info.] line
		// of "word: meaning" pairs separated by commas.
		assertTrue(text, text.contains("[0:01] Hello everyone\n[Trans] 안녕하세요 모두\n[Info.] Hello: 안녕하세요, everyone: 모두\n"));
	}

	@Test
	public void theVocaButtonOpensThisVideosWordsAndTheirMeanings() throws Exception {
		playLesson(SMI);
		Settings.translateHost = StubServer.url();
		startTranslation();
		waitForTranslation();

		click(ControlPanel.overlay.findViewById(VideoResourceIds.video_voca));
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(VocaPlayer.class.getName(), intent.getComponent().getClassName());

		VocaPlayer voca = Robolectric.buildActivity(VocaPlayer.class, intent).setup().get();
		TextView word = (TextView) voca.findViewById(VideoResourceIds.word);
		TextView definition = (TextView) voca.findViewById(VideoResourceIds.definition);
		// The word screen opens on the first noted word of the first caption, and the next button
		// steps to the following word.
		assertEquals("Hello", word.getText().toString());
		assertEquals("안녕하세요", definition.getText().toString());
		assertEquals("1", ((TextView) voca.findViewById(VideoResourceIds.currentword)).getText().toString());
		assertEquals("11", ((TextView) voca.findViewById(VideoResourceIds.totalword)).getText().toString());
		voca.findViewById(VideoResourceIds.next).performClick();
		assertEquals("everyone", word.getText().toString());
		assertEquals("모두", definition.getText().toString());
	}

	@Test
	public void aLongPressOnACaptionInWordModeOpensThatLine() throws Exception {
		playLesson(SMI);
		// Switches the caption list to smart word mode from the options menu before the long
		// press.
		shadowOf(player).clickMenuItem(VideoResourceIds.script_list_smart_word);

		ListView list = VideoPlayer.scriptListView;
		// One past the headers is the second caption; its long press opens the word screen with
		// "weather" as the key word and the whole line as the sentence.
		int position = list.getHeaderViewsCount() + 1;
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, list.getItemIdAtPosition(position));
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(WordActivity.class.getName(), intent.getComponent().getClassName());

		WordActivity word = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
		assertEquals("weather", ((TextView) word.findViewById(VideoResourceIds.KeyWord)).getText().toString());
		assertEquals("The weather is very nice today", ((TextView) word.findViewById(VideoResourceIds.sentence)).getText().toString());
	}

	@Test
	public void theHelpMenuOpensTheHelpPage() throws Exception {
		playLesson(SMI);

		shadowOf(player).clickMenuItem(VideoResourceIds.menu_help);
		Intent intent = shadowOf(player).getNextStartedActivity();
		assertEquals(WebBorwserActivity.class.getName(), intent.getComponent().getClassName());

		WebBorwserActivity browser = Robolectric.buildActivity(WebBorwserActivity.class, intent).setup().get();
		// The help screen must load Settings.helpUrl in its web view and show the loading
		// indicator with its label.
		assertEquals(Settings.helpUrl, shadowOf((WebView) browser.findViewById(VideoResourceIds.webview)).getLastLoadedUrl());
		assertEquals("Help\nLoading...", ((TextView) browser.findViewById(VideoResourceIds.loading_text)).getText().toString());
		assertEquals(View.VISIBLE, browser.findViewById(VideoResourceIds.loading).getVisibility());
	}
}
