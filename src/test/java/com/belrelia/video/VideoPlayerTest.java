package com.belrelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.scripts.ScriptAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

// The player's own jobs, each from the intent a user's tap sends.
public class VideoPlayerTest extends PlayerTestBase {
	static final String SMI = "<SAMI>\n<BODY>\n"
			+ "<SYNC Start=1000><P Class=ENCC>First line\n"
			+ "<SYNC Start=4000><P Class=ENCC>Second line\n"
			+ "<SYNC Start=7000><P Class=ENCC>Third line\n"
			+ "</BODY>\n</SAMI>\n";

	private Uri localVideo(String name) throws Exception {
		File video = writeFile(name + ".mp4", new byte[16]);
		writeFile(name + ".smi", SMI.getBytes(StandardCharsets.UTF_8));
		Uri uri = Uri.fromFile(video);
		addMedia(uri, 60000);
		return uri;
	}

	// the row the caption list highlights, as the user sees it
	private static String highlighted() {
		ListView list = VideoPlayer.scriptListView;
		View row = list.getAdapter().getView(ScriptAdapter.currentIndex, null, list);
		TextView caption = (TextView) row.findViewById(VideoResourceIds.script2);
		assertEquals(VideoPlayer.scriptHighlight, caption.getCurrentTextColor());
		return caption.getText().toString();
	}

	@Test
	public void aLocalVideoPlaysAndItsSmiCaptionsFollowPlayback() throws Exception {
		start(viewIntent(localVideo("lesson"), "video/mp4"));
		prepared();

		assertTrue(VideoPlayer.mediaPlayer.isPlaying());
		assertEquals(3, VideoPlayer.scriptListView.getCount());
		play(1500);
		assertEquals("First line", highlighted());
		play(3000);
		assertEquals("Second line", highlighted());
		play(3000);
		assertEquals("Third line", highlighted());
	}
}
