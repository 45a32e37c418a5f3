/*
 * Drives AdsMainActivity through clicks: each tap on a card image hides it and shows the other
 * one, and the buy, share and cancel buttons open the current ad's link, send it through a share
 * chooser and close the screen. The ad on show is chosen by the static MyAdsActivity.currentAd, an
 * index into AdsManager.adTable.
 */
package com.belrelia.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belrelia.mytube.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsMainActivityTest {
	/**
	 * A fresh activity for each test, since JUnit makes a new instance of the class per test
	 * method.
	 */
	private final AdsMainActivity activity = Robolectric.setupActivity(AdsMainActivity.class);

	private void tap(int id) {
		activity.findViewById(id).performClick();
		// Two seconds of main-looper time let any delayed or animated change started by the click
		// finish before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void aTapOnEitherImageTurnsTheCardToTheOtherImage() {
		View image1 = activity.findViewById(R.id.ads_main_image1);
		View image2 = activity.findViewById(R.id.ads_main_image2);
		assertEquals(View.VISIBLE, image1.getVisibility());
		assertEquals(View.GONE, image2.getVisibility());

		tap(R.id.ads_main_image1);
		assertEquals(View.GONE, image1.getVisibility());
		assertEquals(View.VISIBLE, image2.getVisibility());

		tap(R.id.ads_main_image2);
		assertEquals(View.VISIBLE, image1.getVisibility());
		assertEquals(View.GONE, image2.getVisibility());
	}

	@Test
	public void buyOpensTheCurrentAdsStoreLinkShareSendsItAndCancelCloses() throws Exception {
		MyAdsActivity.currentAd = 3;
		// Column 8 of the ad row is the link both buy and share must use; column 0 must also
		// appear in the shared text.
		String[] ad = AdsManager.adTable[3];

		activity.findViewById(R.id.menu_buy).performClick();
		// Buy gets its link on linkThread, so the test joins it for up to 5 seconds before reading
		// the started intent.
		activity.linkThread.join(5000);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse(ad[8]), view.getData());

		tap(R.id.menu_share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser carries the real send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(ad[0]) && text.contains(ad[8]));

		tap(R.id.menu_cancel);
		assertTrue(activity.isFinishing());
	}
}
