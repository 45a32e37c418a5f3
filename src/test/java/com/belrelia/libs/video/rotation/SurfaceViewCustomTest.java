/*
 * Checks that SurfaceViewCustom.setDimensions gives the view the width and height passed, once the
 * main looper has run, and calls its size listener exactly once.
 */
package com.belrelia.libs.video.rotation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrelia.libs.video.codec.MediaCodecActivity;
import com.belrelia.mytube.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurfaceViewCustomTest {
	@Test
	public void theSurfaceTakesTheSizeItIsGivenAndTellsItsListener() {
		MediaCodecActivity activity = Robolectric.setupActivity(MediaCodecActivity.class);
		SurfaceViewCustom surface = (SurfaceViewCustom) activity.findViewById(R.id.surface_view);
		// An array lets the anonymous listener raise a count that the test reads afterwards.
		final int[] calls = {0};
		surface.setOnSizeChangedListener(new OnSizeChangedListener() {
			@Override
			public void onSizeChanged() {
				calls[0]++;
			}
		});

		surface.setDimensions(320, 180);
		// Draining the main looper lets the layout run before the size is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(320, surface.getWidth());
		assertEquals(180, surface.getHeight());
		assertEquals(1, calls[0]);
	}
}
