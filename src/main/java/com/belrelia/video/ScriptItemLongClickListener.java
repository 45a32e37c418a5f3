package com.belrelia.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.belrelia.video.anim.IconAnimator;
import com.belrelia.video.voca.VocaPlayer;
import com.belrelia.video.voca.WordActivity;

/**
 * Long-click handler for the script list that acts only when consumeFreeQuota returns false. It
 * runs the license check, then branches on scriptListMode to open a word screen, set a repeat
 * block, or open the voca picker.
 */
final class ScriptItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final VideoPlayer generated;

	ScriptItemLongClickListener(VideoPlayer player) {
		generated = player;
	}

	@SuppressWarnings("boxing")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {

		Settings.tracker.trackEvent("SMARTscript", "script", "longClicked", 71);

		if (!VideoPlayer.consumeFreeQuota()) {
			VideoPlayer.checkMarketLicense();
			int mode = VideoPlayer.scriptListMode;
			switch (mode) {
				case 0:
					generated.getString(StringResources.video_voca_exec);
					Intent intent0 = new Intent(generated.getApplicationContext()
							, WordActivity.class);
					// The word is addressed by appending the row id to VocaPlayer.defaultUri, so
					// id 42 gives defaultUri/42.
					intent0.setData(Uri.withAppendedPath(VocaPlayer.defaultUri, String.valueOf(id)));
					generated.startActivity(intent0);
					break;
				case 1:
					if (Settings.voiceEnabled) {
						ImageView icon = ScriptPanel.iconView;
						IconAnimator.instance.bindImage(icon);
						IconAnimator.instance.start();
					}
					VideoPlayer.setRepeatBlock(generated, position);
					break;
				case 2:
					generated.getString(StringResources.video_voca_exec);
					generated.openVocaPicker();
					break;
				default:
					break;
			}
			if (VideoPlayer.menuMode != 2) {
				VideoPlayer.scriptListAdapter.notifyDataSetChanged();
			}
		}
		// Returning true consumes the long click, so no regular item click follows it.
		return true;
	}
}
