/*
 * Handles taps on the header button by reading the typed text; empty text gets a toast. Text
 * containing "http", "https" or "rtsp" anywhere is parsed as a Uri and played through playVideo as
 * a "stream" with no stored path. One exact keyword instead sets Settings.hiddenModeEnabled and
 * plays nothing. Every tap first clears that flag.
 */
package com.belrelia.video.stream;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belrelia.video.Settings;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

final class UrlInputClickListener implements View.OnClickListener {
	final StreamVideoListActivity activity;

	UrlInputClickListener(StreamVideoListActivity avideoListActivity) {
		activity = avideoListActivity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		EditText edittext = (EditText) activity
				.findViewById(VideoResourceIds.edit_url);

		String keyword = edittext.getText().toString();
		Settings.hiddenModeEnabled = false;

		if (keyword == null || "".equals(keyword)) {
			Toast.makeText(activity, StringResources.no_input_url,
					Toast.LENGTH_LONG).show();
			return;
		}

		if ("edc2006".equals(keyword)) {
			Settings.hiddenModeEnabled = true;
		} else {
			if (!(keyword.contains("http") || keyword.contains("https") || keyword
					.contains("rtsp"))) {
				Toast.makeText(activity, StringResources.invalid_input_url,
						Toast.LENGTH_LONG).show();
				return;
			}

			Uri myUri = Uri.parse(keyword);

			activity.playVideo(myUri, "stream", null, null);
		}
	}
}
