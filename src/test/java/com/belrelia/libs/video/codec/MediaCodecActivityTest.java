/*
 * Robolectric tests for an activity that decodes a source's video and audio tracks with MediaCodec
 * on background threads. Each decoding test registers fake tracks under the activity's own source
 * URL, along with shadow decoders that count the bytes they get. It then starts decoding by firing
 * the surface callbacks by hand and pumps the main looper while the decoders run. A latch links
 * the two decoders, so the video decoder can't get past its first buffer until audio ends; that
 * only works if both decode at once. The tests check the status views, which threads open the
 * source, stopping on leaving the screen, and the surface size after rotation.
 */
package com.belrelia.libs.video.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belrelia.mytube.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecActivityTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh latch. It is
	 * released once: by the audio decoder on its empty end buffer, or by the screen-leaving test
	 * itself.
	 */
	private final CountDownLatch audioEnded = new CountDownLatch(1);

	// A decoder that counts the compressed bytes it is given. The video decoder holds its first
	// buffer until the audio decoder has had its last one, so the two must run at the same time.
	private ShadowMediaCodec.CodecConfig decoder(final AtomicInteger bytes, final boolean video) {
		// Robolectric's CodecConfig takes the input and output buffer sizes, here 1024 bytes each,
		// and a Codec whose process is called for each queued input buffer.
		return new ShadowMediaCodec.CodecConfig(1024, 1024, new ShadowMediaCodec.CodecConfig.Codec() {
			@Override
			public void process(ByteBuffer in, ByteBuffer out) {
				int size = in.remaining();
				// getAndAdd returns the total from before this buffer, so only a call made while
				// nothing has been counted sees 0. A first buffer of 1024 bytes sees 0 and waits;
				// the next sees 1024 and goes straight through.
				if (bytes.getAndAdd(size) == 0 && video) {
					try {
						// The result of await is ignored, so after 30 seconds without a release
						// the decoder carries on anyway instead of hanging the test.
						audioEnded.await(30, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}
				// The end-of-stream buffer has no bytes left. A decoder built with video true
				// never counts down, and that includes an audio decoder set to hold, so then only
				// the test can release the latch.
				if (!video && size == 0) audioEnded.countDown();
				// Passes the compressed bytes through unchanged as the decoded output.
				out.put(in);
			}
		});
	}

	// the extractor, noting the threads that open the talk
	@Implements(MediaExtractor.class)
	public static class OpeningThreads extends ShadowMediaExtractor {
		/**
		 * Static, so the test can read it without reaching the shadow instances. It is
		 * synchronized because setDataSource is called from the decode threads while the test
		 * thread reads the list.
		 */
		static final List<Thread> threads = Collections.synchronizedList(new ArrayList<Thread>());

		@Implementation
		@Override
		protected void setDataSource(String path) {
			// The thread is recorded before delegating, so an opening is noted even if the source
			// then fails to open.
			threads.add(Thread.currentThread());
			super.setDataSource(path);
		}
	}

	// the talk: 64 KB of video and the given bytes of audio, each through a decoder that counts them
	private void addTalk(AtomicInteger videoBytes, AtomicInteger audioBytes, int audioSize, boolean audioHolds) {
		// A throwaway activity instance is built only to read its sourceUrl, so the fake tracks
		// sit under exactly the URL the real activity will open.
		DataSource talk = DataSource.toDataSource(new MediaCodecActivity().sourceUrl);
		// The 64 KB of video is all zero bytes. Its size only matters as a total that a stopped
		// decoder must fall short of.
		ShadowMediaExtractor.addTrack(talk, MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[64 * 1024]);
		ShadowMediaExtractor.addTrack(talk, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[audioSize]);
		ShadowMediaCodec.addDecoder("video/avc", decoder(videoBytes, true));
		// audioHolds is passed as the video flag, so a holding audio decoder also waits on the
		// latch after its first buffer and never releases it.
		ShadowMediaCodec.addDecoder("audio/mp4a-latm", decoder(audioBytes, audioHolds));
	}

	private SurfaceView startDecoding(MediaCodecActivity activity) {
		// Robolectric's fake surface holder never creates a surface by itself, so each registered
		// callback gets surfaceCreated here, and that is what starts decoding. The surface is
		// returned so a test can later send surfaceDestroyed the same way.
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
		return surface;
	}

	@Test
	@Config(shadows = OpeningThreads.class)
	public void bothDecodeTasksRunTogetherAndShowTheirStatusWhileDecoding() throws Exception {
		AtomicInteger videoBytes = new AtomicInteger();
		AtomicInteger audioBytes = new AtomicInteger();
		// With 8 KB of audio and no hold, the audio decoder runs to its end buffer and so releases
		// the waiting video decoder.
		addTalk(videoBytes, audioBytes, 8 * 1024, false);

		MediaCodecActivity activity = Robolectric.setupActivity(MediaCodecActivity.class);
		View videoStatus = activity.findViewById(R.id.video_status);
		View audioStatus = activity.findViewById(R.id.audio_status);
		startDecoding(activity);

		boolean videoShown = false, audioShown = false;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Polls for up to 600 × 50 ms = 30 s. It stops early once both statuses have been seen
		// shown and are now both gone.
		for (int i = 0; i < 600 && !(videoShown && audioShown && videoStatus.getVisibility() == View.GONE
				&& audioStatus.getVisibility() == View.GONE); i++) {
			Thread.sleep(50);
			while (!main.isIdle()) {
				// Tasks run one at a time, and visibility is checked after each. A status that is
				// shown and hidden within the same batch of posted tasks still counts as shown.
				main.runOneTask();
				videoShown |= videoStatus.getVisibility() == View.VISIBLE;
				audioShown |= audioStatus.getVisibility() == View.VISIBLE;
			}
		}
		assertTrue(videoShown);
		assertTrue(audioShown);
		// the talk is opened off the UI thread, which the network would hold up
		assertEquals(2, OpeningThreads.threads.size());
		// The main looper's thread must not be among the threads that opened the source.
		assertFalse(OpeningThreads.threads.contains(Looper.getMainLooper().getThread()));
		assertEquals(View.GONE, videoStatus.getVisibility());
		assertEquals(View.GONE, audioStatus.getVisibility());
		// The video decoder got at least its first buffer, not just the end of stream.
		assertTrue(videoBytes.get() > 0);
		// every sample of the audio track was decoded, and its end ended the demo
		assertEquals(8 * 1024, audioBytes.get());
	}

	@Test
	public void leavingTheScreenStopsDecoding() throws Exception {
		AtomicInteger videoBytes = new AtomicInteger();
		AtomicInteger audioBytes = new AtomicInteger();
		addTalk(videoBytes, audioBytes, 64 * 1024, true); // the audio decoder holds too, until the screen is left
		ActivityController<MediaCodecActivity> controller = Robolectric.buildActivity(MediaCodecActivity.class).setup();
		MediaCodecActivity activity = controller.get();
		View videoStatus = activity.findViewById(R.id.video_status);
		SurfaceView surface = startDecoding(activity);
		// Waits up to 600 × 10 ms = 6 s until each decoder has counted a first buffer. By then
		// both are parked on the latch.
		for (int i = 0; i < 600 && (videoBytes.get() == 0 || audioBytes.get() == 0); i++)
			Thread.sleep(10); // both decoders have their first buffer

		// The lifecycle moves to stopped first; then surfaceDestroyed goes to each callback by
		// hand, as the fake holder won't send it.
		controller.pause().stop();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceDestroyed(surface.getHolder());
		// Both decoders are released only after the screen is gone, so they resume into a stopped
		// activity with most of their 64 KB still unread.
		audioEnded.countDown();
		for (int i = 0; i < 600 && videoStatus.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			// Idling the main looper runs what the decode threads posted, such as hiding the
			// status view.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, videoStatus.getVisibility());
		// Each track holds 64 KB, so a total below that means decoding ended before the track did.
		assertTrue(videoBytes.get() < 64 * 1024);
		assertTrue(audioBytes.get() < 64 * 1024);
	}

	@Test
	public void turningTheDeviceKeepsTheVideoFillingTheScreen() {
		// No tracks are added and no surface callback is fired, so nothing decodes here; only the
		// layout is checked.
		ActivityController<MediaCodecActivity> controller = Robolectric.buildActivity(MediaCodecActivity.class).setup();
		// Robolectric switches the resource qualifiers to landscape; configurationChange then
		// delivers the change to the activity, and idling runs the layout work it posts.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();

		MediaCodecActivity activity = controller.get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
		// In landscape, the display metrics report the turned width and height, and the surface
		// must match both.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, surface.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, surface.getHeight());
	}
}
