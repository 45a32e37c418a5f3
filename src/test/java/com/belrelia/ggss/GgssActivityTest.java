/*
 * Points GgssActivity's sheet and login addresses at the local stub server, starts the screen and
 * waits for its first log line under the tag GGSS, which must name the videoid, script and
 * languages columns.
 */
package com.belrelia.ggss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrelia.testing.StubServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GgssActivityTest {
	@Test
	public void theScreenLogsTheColumnsOfTheKpopSheet() throws Exception {
		String host = StubServer.url();
		GgssActivity.spreadsheetHost = host;
		GgssActivity.loginProtocol = "http";
		GgssActivity.loginDomain = host.substring("http://".length());

		Robolectric.setupActivity(GgssActivity.class);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GGSS");
		// Up to 600 rounds of 50 ms, about 30 seconds; each round drains the main looper so any
		// work queued there can run and log.
		for (int i = 0; i < 600 && logs.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			logs = ShadowLog.getLogsForTag("GGSS");
		}

		// If nothing was logged within the wait, get(0) throws and the test fails.
		String columns = logs.get(0).msg;
		assertTrue(columns, columns.contains("videoid") && columns.contains("script") && columns.contains("languages"));
	}
}
