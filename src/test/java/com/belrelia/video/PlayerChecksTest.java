package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The free quota and the EDC DRM licence, each checked where the user meets it; no setting passes them.
public class PlayerChecksTest extends PlayerTestBase {
	@Test
	public void pastTheFreeQuotaThePlayerShowsItsMarketDialog() throws Exception {
		Uri uri = Uri.fromFile(writeFile("lesson.mp4", new byte[16]));
		writeFile("lesson.smi", VideoPlayerTest.SMI.getBytes(StandardCharsets.UTF_8));
		addMedia(uri, 60000);
		start(viewIntent(uri, "video/mp4"));
		prepared();
		try {
			// the edition whose plays are counted, with one play left; the settings do not help
			VideoPlayer.editionType = 1;
			VideoPlayer.freeQuota = 0;
			Settings.registered = true;
			Settings.accessGranted = true;
			int dialogs = ShadowDialog.getShownDialogs().size();

			VideoPlayer.controlPanel.playButton.performClick(); // pause
			VideoPlayer.controlPanel.playButton.performClick(); // the last play within the quota
			idle();
			assertTrue(VideoPlayer.isPlaying);
			assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

			VideoPlayer.controlPanel.playButton.performClick(); // pause
			VideoPlayer.controlPanel.playButton.performClick(); // past the quota
			idle();
			assertEquals(app.getString(StringResources.info_limited_count), ShadowToast.getTextOfLatestToast());
			AlertDialog market = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(market.isShowing());
			assertEquals(app.getString(StringResources.market_exfired_info), shadowOf(market).getMessage().toString());
		} finally {
			VideoPlayer.freeQuota = 0;
			Settings.registered = false;
			Settings.accessGranted = false;
		}
	}

	@Test
	public void aDrmVideoWithoutAValidLicenceShowsInvalidEdcDrmAndCloses() throws Exception {
		// an EDC file as the DRM app leaves it: its header marked unplayable
		byte[] edc = new byte[64];
		byte[] header = { 0, 0, 0, 0x12, 'f', 't', 'y', 'p', 'e', 'd', 'c', 'n', 0, 0, 2, 0, 'm', 'p', '4', '1', 0, 0, 0, 0x18, 's', 'm', 't', 'v' };
		System.arraycopy(header, 0, edc, 0, header.length);
		File file = writeFile("movie.edc", edc);
		Settings.registered = true;
		try {
			Intent intent = viewIntent(Uri.fromFile(new File(file.getParent(), "movie")), "belrelia/drm")
					.putExtra("PhoneID", "354000000000001").putExtra("PhoneNo", "01012345678")
					.putExtra("ProductID", "EDC0001").putExtra("MajorNum", (short) 1);
			ActivityController<VideoPlayer> drm = Robolectric.buildActivity(VideoPlayer.class, intent).create();
			assertEquals(app.getString(StringResources.invalid_edc_drm), ShadowToast.getTextOfLatestToast());
			assertTrue(drm.get().isFinishing());
			drm.destroy();
			idle();
		} finally {
			Settings.registered = false;
		}
		byte[] after = new byte[header.length];
		try (FileInputStream in = new FileInputStream(file)) {
			in.read(after);
		}
		assertEquals(0x12, after[3]);
		assertEquals(0x18, after[23]);
	}
}
