/*
 * Drives a playing video through PlayerTestBase. playLesson writes a 16-byte video and a caption
 * file with the same base name, registers 60 s of media, then starts and prepares the player. Taps
 * and clicks act on the views, and play(ms) moves the main looper's clock. Assertions read the
 * player's static fields (ControlPanel, VolumeOverlay, ScriptPanel, MenuOverlay, VideoPlayer)
 * directly, so each test reads them only after its own playLesson.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

// The on-screen controls, overlays and caption list, each driven as the user does on a playing video.
public class OnScreenControlsTest extends PlayerTestBase {

	private void playLesson() throws Exception {
		File video = writeFile("lesson.mp4", new byte[16]);
		// The caption file sits beside lesson.mp4 under the same name. The caption-list test
		// expects three rows from VideoPlayerTest.SMI.
		writeFile("lesson.smi", VideoPlayerTest.SMI.getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.fromFile(video);
		// Several assertions depend on this 60000 ms duration: the "1:00" ending time, seek
		// progress 30 landing at 30000 ms, and the "01:00" in the details dialog.
		addMedia(uri, 60000);
		start(viewIntent(uri, "video/mp4"));
		prepared();
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart and sharing one down time, make a single
		// tap. The idle() call then delivers whatever the tap posted.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 200, 0));
		idle();
	}

	private static View control(int id) {
		// Every lookup goes through ControlPanel.overlay, so the controls must be shown first,
		// which is why the tests tap the video before clicking.
		return ControlPanel.overlay.findViewById(id);
	}

	private static void click(int id) {
		control(id).performClick();
		idle();
	}

	private static int icon(View view) {
		// Robolectric's shadow reports which resource built the drawable, so icon state can be
		// compared with DrawableResources ids.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static int position() {
		return VideoPlayer.mediaPlayer.getCurrentPosition();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aTouchOnTheVideoShowsControlsTitleAndTimeAndAnotherHidesThem() throws Exception {
		playLesson();
		play(3500); // the bars are down 3 s after playback starts
		assertFalse(ControlPanel.isShowing());

		// One tap on the video brings up both the control bar and the title overlay.
		tap(VideoPlayer.videoView);
		assertTrue(ControlPanel.isShowing() && ControlPanel.overlay.isAttachedToWindow());
		assertTrue(OnScreenTitle.isShowing() && VideoPlayer.titleOverlay.container.isAttachedToWindow());
		play(1000);
		// The tap came at 3.5 s and 1 s more has played, so 4.5 s reads as "0:04", cut down to
		// whole seconds.
		assertEquals("0:04", ControlPanel.playingTimeText.getText().toString());
		assertEquals("1:00", ((TextView) control(VideoResourceIds.ending_time)).getText().toString());

		// A tap on the overlay itself hides both the controls and the title again.
		tap(ControlPanel.overlay);
		assertFalse(ControlPanel.isShowing() || ControlPanel.overlay.isAttachedToWindow());
		assertFalse(OnScreenTitle.isShowing());
	}

	@Test
	public void playPausesAndResumesAndTheSeekBarMovesPlayback() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);

		// The first press pauses and the icon flips to the play symbol. The second press resumes
		// and shows the pause symbol.
		click(VideoResourceIds.play);
		assertFalse(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(DrawableResources.ic_control_video_play, icon(control(VideoResourceIds.play)));
		click(VideoResourceIds.play);
		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(DrawableResources.ic_control_video_pause, icon(control(VideoResourceIds.play)));

		SeekBar bar = ControlPanel.seekBar;
		// The listener is driven directly, in the order a user's drag would call it: start,
		// progress 30, stop.
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		bar.setProgress(30);
		drag.onProgressChanged(bar, 30, true);
		drag.onStopTrackingTouch(bar);
		idle();
		// the caption sync plays a little before the chosen point
		assertEquals(30000 - com.belrelia.video.scripts.ScriptAdapter.seekOffset, position());
	}

	@Test
	public void repeatMarksAThenBLoopsFromAAtBAndAThirdPressClears() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);
		play(2000);
		// This press, at about 2 s, marks A. The next, at about 5 s, marks B.
		click(VideoResourceIds.repeat);
		assertEquals(DrawableResources.ic_btn_repeat_a, icon(ControlPanel.repeatButton));
		play(3000);
		click(VideoResourceIds.repeat);
		assertEquals(DrawableResources.ic_btn_repeat_rab, icon(ControlPanel.repeatButton));

		play(2000);
		// Another 2 s from about 5 s crosses B, so playback must have looped back to between A
		// (2000) and B (5000).
		assertTrue("back at A: " + position(), position() >= 2000 && position() < 5000);

		// A third press clears both marks. Playing 4 s more then carries playback past 5000.
		click(VideoResourceIds.repeat);
		assertEquals(DrawableResources.ic_control_repeat, icon(ControlPanel.repeatButton));
		play(4000);
		assertTrue("plays on past B: " + position(), position() > 5000);
	}

	@Test
	public void aBMarkedBeforeAStillLoopsBetweenTheTwo() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);
		play(6000);
		click(VideoResourceIds.repeat);
		// A was marked near 6 s. Since a seek lands seekOffset before the point asked for, adding
		// it back places playback at 1000 when B is pressed.
		ControlPanel.seekTo(1000 + com.belrelia.video.scripts.ScriptAdapter.seekOffset);
		idle();
		click(VideoResourceIds.repeat);
		// The panel orders the two marks, so the start is 1000 and the end at least 6000, even
		// though B came at the earlier time.
		assertEquals(1000, ControlPanel.rangeStart);
		assertTrue(ControlPanel.rangeEnd >= 6000);

		// Playing 5.5 s from 1 s runs past 6 s, so the loop must have returned below 6000.
		play(5500);
		assertTrue("back at the earlier mark: " + position(), position() < 6000);
	}

	@Test
	public void theWordPanelsPinPinsAndUnpinsAgainAndAgain() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);
		click(VideoResourceIds.help);
		View pin = MenuOverlay.moreImage;
		// Three taps alternate the pin between on, off and on. The pin keeps its state in its
		// background, not in an image drawable.
		int[] expected = {DrawableResources.ic_pin_on, DrawableResources.ic_pin_off, DrawableResources.ic_pin_on};
		for (int state : expected) {
			tap(pin);
			assertEquals(state, shadowOf(pin.getBackground()).getCreatedFromResId());
		}
		assertTrue(MenuOverlay.isShowing());
	}

	@Test
	public void volumeKeysShowThePanelAndSetTheVolumeAndItsSpeakerMutes() throws Exception {
		playLesson();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// The volume is set to 5 directly, with no flags, as the starting level.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		// The key goes through the player's onKeyDown, which raises the volume from 5 to 6 and
		// opens the volume panel, whose seek bar mirrors the 6.
		player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		idle();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(VolumeOverlay.isShowing() && VolumeOverlay.volumePanel.isAttachedToWindow());
		SeekBar bar = (SeekBar) VolumeOverlay.volumePanel.findViewById(VideoResourceIds.seek_bar);
		assertEquals(6, bar.getProgress());

		// A long press mutes to 0 and swaps the icon. A second long press restores 6, so the level
		// from before the mute is kept.
		VolumeOverlay.speakerIcon.performLongClick();
		idle();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(DrawableResources.ic_btn_speaker_off, icon(VolumeOverlay.speakerIcon));
		VolumeOverlay.speakerIcon.performLongClick();
		idle();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// After 5.5 s with no input, the volume overlay has hidden itself.
		play(5500);
		assertFalse(VolumeOverlay.isShowing());
	}

	@Test
	public void theCaptionListShowsTimedLinesAndHighlightsTheOnePlaying() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);
		click(VideoResourceIds.script_on);
		assertTrue(ScriptPanel.isShowing());

		ListView list = ScriptPanel.getListView();
		ScriptListAdapter rows = VideoPlayer.scriptListAdapter;
		assertEquals(3, rows.getCount());
		View first = rows.getView(0, null, list);
		// Caption times read as m:ss: the first line at 0:01 and the third at 0:07.
		assertEquals("0:01", text(first, VideoResourceIds.script1));
		assertEquals("First line", text(first, VideoResourceIds.script2));
		assertEquals("0:07", text(rows.getView(2, null, list), VideoResourceIds.script1));

		// After 4.5 s plus time for the caption sync, the second row is the current line and uses
		// scriptHighlight, while the first row does not.
		play(4500);
		View second = rows.getView(1, null, list);
		assertEquals(VideoPlayer.scriptHighlight, ((TextView) second.findViewById(VideoResourceIds.script2)).getCurrentTextColor());
		assertFalse(VideoPlayer.scriptHighlight == ((TextView) rows.getView(0, null, list)
				.findViewById(VideoResourceIds.script2)).getCurrentTextColor());
	}

	@Test
	public void theTitleBarsShareAndThePanelsButtonsOpenWhatTheyName() throws Exception {
		playLesson();
		tap(VideoPlayer.videoView);

		// The share button on the title overlay opens a dialog, which is dismissed so the later
		// dialog checks start clean.
		VideoPlayer.titleOverlay.container.findViewById(VideoResourceIds.video_share).performClick();
		idle();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		click(VideoResourceIds.help);
		assertTrue(MenuOverlay.isShowing());
		View help = MenuOverlay.moreImage.getRootView().findViewById(VideoResourceIds.ar_text_help);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(app.getString(StringResources.ar_text_help), ((TextView) help).getText().toString());
		// The word panel is closed through its static setter before the caption button is pressed.
		MenuOverlay.setVisible(false);

		click(VideoResourceIds.script_on);
		assertTrue(ScriptPanel.isShowing());

		click(VideoResourceIds.menu_on);
		assertTrue(OptionsMenu.isShowing());
		assertTrue(OptionsMenu.menuAdapter.getCount() > 0);
	}

	@Test
	public void aTapOnTheTitleShowsTheVideosSizeDurationAndResolution() throws Exception {
		playLesson();
		// The metadata is registered after playLesson so that VideoPlayer.videoPath already names
		// the file the details dialog will query.
		DataSource file = DataSource.toDataSource(VideoPlayer.videoPath);
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
		ShadowMediaMetadataRetriever.addMetadata(file, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
		tap(VideoPlayer.videoView);

		tap(control(VideoResourceIds.video_title));
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(details.isShowing());
		// "16 B" comes from the 16 bytes playLesson wrote. Here the duration of 60000 ms reads
		// "01:00", with two digits for the minutes.
		assertEquals("16 B", ((TextView) details.findViewById(VideoResourceIds.details_file_size_value)).getText().toString());
		assertEquals("01:00", ((TextView) details.findViewById(VideoResourceIds.details_duration_value)).getText().toString());
		assertEquals("640 x 360", ((TextView) details.findViewById(VideoResourceIds.details_resolution_value)).getText().toString());
	}
}
