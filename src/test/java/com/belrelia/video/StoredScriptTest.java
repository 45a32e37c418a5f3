/*
 * Opens a local video whose SAMI file holds one line through the full activity lifecycle, closes
 * it, then rewrites the file and reopens the video. Each time it checks VideoPlayer.hasSavedScript
 * and the first caption row; a second video then must load its own file.
 */
package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

// The script store keeps the last video's script: reopening that video shows it without loading the
// file again; another video loads its own.
public class StoredScriptTest extends PlayerTestBase {
	private static byte[] smi(String line) {
		return ("<SAMI>\n<BODY>\n<SYNC Start=1000><P Class=ENCC>" + line + "\n</BODY>\n</SAMI>\n")
				.getBytes(StandardCharsets.UTF_8);
	}

	private Uri video(String name, String line) throws Exception {
		// Sixteen bytes stand in as the video, registered through addMedia with a 60000 ms
		// duration.
		Uri uri = Uri.fromFile(writeFile(name + ".mp4", new byte[16]));
		writeFile(name + ".smi", smi(line));
		addMedia(uri, 60000);
		return uri;
	}

	private void close() {
		// Tears the activity down and idles so the destroy work runs before the next start. The
		// controller is nulled because that activity is gone.
		controller.pause().stop().destroy();
		idle();
		controller = null;
	}

	private static String firstCaption() {
		ListView list = VideoPlayer.scriptListView;
		// A fresh row view from the adapter shows what the first caption row would display.
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(VideoResourceIds.script2)).getText().toString();
	}

	@Test
	public void reopeningAVideoReusesItsStoredScriptAndAnotherVideoLoadsAfresh() throws Exception {
		Uri lesson = video("lesson", "First line");
		start(viewIntent(lesson, "video/mp4"));
		assertFalse(VideoPlayer.hasSavedScript);
		assertEquals("First line", firstCaption());
		close();

		// the file changes on disk: the reopened video shows the stored script
		writeFile("lesson.smi", smi("Changed line"));
		start(viewIntent(lesson, "video/mp4"));
		// The flag is set and "First line" shows although the file now says "Changed line", so the
		// stored rows were reused.
		assertTrue(VideoPlayer.hasSavedScript);
		assertEquals("First line", firstCaption());
		close();

		start(viewIntent(video("other", "Other line"), "video/mp4"));
		assertFalse(VideoPlayer.hasSavedScript);
		assertEquals("Other line", firstCaption());
	}
}
