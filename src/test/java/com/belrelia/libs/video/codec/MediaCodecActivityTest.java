/*
 * Runs MediaCodecActivity on Robolectric's shadow extractor and codecs. The first test feeds one
 * video and one audio track through pass-through decoders that stall unless both decode tasks run
 * at the same time, then checks that each task's status view shows while it decodes and goes away
 * when it ends. The second turns the device to landscape and checks that the surface view still
 * has the screen's size.
 */
package com.belrelia.libs.video.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belrelia.mytube.R;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecActivityTest {
	/**
	 * Counted down by the audio decoder when it gets an empty input buffer, taken as the end of
	 * its track; the video decoder waits on it.
	 */
	private final CountDownLatch audioEnded = new CountDownLatch(1);

	// A decoder that counts the compressed bytes it is given. The video decoder holds its first
	// buffer until the audio decoder has had its last one, so the two must run at the same time.
	private ShadowMediaCodec.CodecConfig decoder(final AtomicInteger bytes, final boolean video) {
		return new ShadowMediaCodec.CodecConfig(1024, 1024, new ShadowMediaCodec.CodecConfig.Codec() {
			@Override
			public void process(ByteBuffer in, ByteBuffer out) {
				int size = in.remaining();
				// getAndAdd returns the total before this buffer, so zero means no video bytes
				// were seen yet.
				if (bytes.getAndAdd(size) == 0 && video) {
					try {
						// If the tasks ran one after the other, the video decoder would stall here
						// for up to 30 seconds and the status checks would fail.
						audioEnded.await(30, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
					}
				}
				if (!video && size == 0) audioEnded.countDown();
				// The input is copied unchanged, so each output buffer is as large as its input.
				out.put(in);
			}
		});
	}

	@Test
	public void bothDecodeTasksRunTogetherAndShowTheirStatusWhileDecoding() throws Exception {
		// The tracks are keyed by the activity's own sourceUrl so that its extractor finds them;
		// the throwaway instance is only used to read that field.
		DataSource talk = DataSource.toDataSource(new MediaCodecActivity().sourceUrl);
		// 64 KiB of video and 8 KiB of audio; the audio total is checked exactly at the end.
		ShadowMediaExtractor.addTrack(talk, MediaFormat.createVideoFormat("video/avc", 320, 240), new byte[64 * 1024]);
		ShadowMediaExtractor.addTrack(talk, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[8 * 1024]);
		AtomicInteger videoBytes = new AtomicInteger();
		AtomicInteger audioBytes = new AtomicInteger();
		ShadowMediaCodec.addDecoder("video/avc", decoder(videoBytes, true));
		ShadowMediaCodec.addDecoder("audio/mp4a-latm", decoder(audioBytes, false));

		MediaCodecActivity activity = Robolectric.setupActivity(MediaCodecActivity.class);
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
		View videoStatus = activity.findViewById(R.id.video_status);
		View audioStatus = activity.findViewById(R.id.audio_status);
		// The fake holder creates no surface by itself, so the test calls each registered callback
		// as the screen would when the surface appears.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());

		assertEquals(View.VISIBLE, videoStatus.getVisibility());
		assertEquals(View.VISIBLE, audioStatus.getVisibility());
		// Up to 600 rounds of 50 ms while either status is still shown, draining the main looper
		// so queued view updates are applied.
		for (int i = 0; i < 600 && (videoStatus.getVisibility() == View.VISIBLE
				|| audioStatus.getVisibility() == View.VISIBLE); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, videoStatus.getVisibility());
		assertEquals(View.GONE, audioStatus.getVisibility());
		assertTrue(videoBytes.get() > 0);
		// every sample of the audio track was decoded, and its end ended the demo
		assertEquals(8 * 1024, audioBytes.get());
	}

	@Test
	public void turningTheDeviceKeepsTheVideoFillingTheScreen() {
		ActivityController<MediaCodecActivity> controller = Robolectric.buildActivity(MediaCodecActivity.class).setup();
		// Landscape qualifiers followed by configurationChange model turning the device; the
		// display metrics then report the landscape size.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();

		MediaCodecActivity activity = controller.get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surface_view);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, surface.getWidth());
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, surface.getHeight());
	}
}
