package com.belrelia.mytube.kpop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.state.AppState;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

// Setting custom playlist id earlier or Edit this function to direct
// custom playlist id
final class KpopCat17Listener implements View.OnClickListener {
	final KpopActivity activity;
	KpopCat17Listener(KpopActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// A custom id applies to one click only. The flag is cleared after every click, whether or
		// not the feed opens. A null custom id falls back to a built-in id.
		if (AppState.customPlaylistEnabled) {
			if (AppState.customPlaylistId == null)
				AppConfig.feedId = "24CCF925C2E0DAC9";
			else
				AppConfig.feedId = AppState.customPlaylistId;
		} else {
			AppConfig.feedId = "PL60C36FB8AF5816B9"; // Replace the code with your own favorite playlist
		}
		// Check if the code is invalid
		if (!(AppConfig.feedId == null || "".equals(AppConfig.feedId))) { // the feed id is not empty
			Intent intent = new Intent(activity, VideoListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			AppConfig.feedUrl = AppConfig.baseFeedUrl + AppConfig.feedId;
			intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
			intent.putExtra("feedQuery", true);
	
			SuperActivity.selectedMenu = 1;
			activity.startActivity(intent);
		}
		// And disable the custom playlist enabled
		AppState.customPlaylistEnabled = false;
	}    
}
