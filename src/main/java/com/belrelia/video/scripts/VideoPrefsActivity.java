package com.belrelia.video.scripts;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belrelia.video.PreferencesRes;
import com.belrelia.video.VideoPlayer;

// The player's settings screen (its menu's settings item): the caption, script, font, colour, codec
// and Bluetooth settings, kept in the default preferences that the running player listens to.
public class VideoPrefsActivity extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(VideoPlayer.playerKind == 2 ? PreferencesRes.tempos_preferences
				: PreferencesRes.video_preferences);
	}
}
