package com.belrelia.mytube;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings of mytube; SuperActivity hands the changed values on to AppConfig and AppState. */
public class TubePrefsActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.tube_preferences);
	}

}
