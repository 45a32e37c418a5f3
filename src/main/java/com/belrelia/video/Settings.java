package com.belrelia.video;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

// The player's settings: the static values the player and its screens read, and (as an instance)
// the preference screen of the on-screen options menu, read from the preference XML it is given.
public final class Settings {
	public static GoogleAnalyticsTracker tracker;
	public static boolean analyticsEnabled = true;

	// 1 = file, 2 = URL, 3 = asset
	public static int sourceType;
	// 3 = drm, 4 = nodrm/help, 5 = ted, 6 = tube, 7 = webapp/kpop
	public static int contentType;

	// the EDC DRM start's parameters
	public static String phoneId;
	public static String phoneNo;
	public static String productId;
	public static boolean demo;
	public static short majorNum;

	public static String targetLang;
	public static String assetFolder = "video";
	public static String helpUrl = "http://www.appmaker.example/m";
	public static boolean registered = false;
	public static boolean autoTrans = true;
	public static int playerMode = 1;
	public static boolean voiceEnabled = false;
	public static boolean useNewTask = false;
	public static boolean accessGranted = false;
	public static boolean hiddenModeEnabled = false;
	public static boolean useAlternateAction = false;

	// the device the mytube screens register with
	public static String deviceId;
	public static String line1Number;
	public static String installationId;

	// the service hosts the code names
	public static String tedHost = "http://www.ted.com";
	public static String scriptHost = "http://203.0.113.10";
	public static String translateHost = "http://ajax.googleapis.com";
	public static String networkCheckHost = "http://www.google.com";

	private final Activity activity;

	public Settings(Activity activity, SettingsListener listener) {
		this.activity = activity;
	}

	// What one start's intent sets is cleared before the next start reads its own.
	public static void init() {
		sourceType = 0;
		contentType = 0;
		demo = false;
	}

	public PreferenceScreen load(int preferencesXml) {
		PreferenceManager manager = new PreferenceManager(activity, 100);
		return manager.inflateFromResource(activity, preferencesXml, manager.createPreferenceScreen(activity));
	}
}
