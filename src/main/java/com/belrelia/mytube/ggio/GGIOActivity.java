/*
 * Builds a menu screen of buttons that each point AppConfig at a fixed playlist feed and open
 * VideoListActivity, while also loading a full-screen ad and an analytics session. onCreate gives
 * every button its own listener object from this package and passes this activity in, so the
 * listener can launch intents from it. The listeners and this class share static state:
 * AppConfig.feedId and AppConfig.feedUrl describe the feed to open, and SuperActivity.selectedMenu
 * is set to 7 here and to 1 by the feed listeners.
 */
package com.belrelia.mytube.ggio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;

import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.R;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.video.VideoPlayer;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GGIOActivity extends SuperActivity implements AdListener {
	private Context context;
	private SharedPreferences preferences;

	private InterstitialAd interstitial;
	public GGIOActivity() {
		super(7);
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedMenu = 7;
		// The tracker is a static in AppConfig, so only the first screen that finds it null
		// creates it and starts a session, with a 30-second dispatch interval. Later screens reuse
		// that tracker.
		if (AppConfig.analyticsEnabled) {
			if (AppConfig.tracker == null) {
				AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
				AppConfig.tracker.startNewSession("UA-XXXXXXXX-X", 30, this);
			}
		}
		context = this;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Window features must be requested before setContentView, or the platform throws, so this
		// line has to stay above the layout call.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.yt_ggio);

		Button btn_2012 = (Button)findViewById(R.id.ggio_2012);
		Button btn_2011 = (Button)findViewById(R.id.ggio_2011);
		Button btn_2010 = (Button)findViewById(R.id.ggio_2010);
		Button btn_chrome = (Button)findViewById(R.id.ggio_chrome);
		Button btn_android = (Button)findViewById(R.id.ggio_android);
		Button btn_gdc2012 = (Button)findViewById(R.id.ggio_gdc2012);
		Button btn_maps = (Button)findViewById(R.id.ggio_maps);
		Button btn_ggplus = (Button)findViewById(R.id.ggio_ggplus);
		Button btn_youtube = (Button)findViewById(R.id.ggio_youtube);
		Button btn_drive = (Button)findViewById(R.id.ggio_drive);
		Button btn_apps = (Button)findViewById(R.id.ggio_apps);
		Button btn_data_api = (Button)findViewById(R.id.ggio_data_api);
		Button btn_setting = (Button)findViewById(R.id.ggio_setting);
		Button btn_empty1 = (Button)findViewById(R.id.ggio_empty1);
		Button btn_empty2 = (Button)findViewById(R.id.ggio_empty2);

	    // Resets the shared feed URL to its bare base, so no feed id from an earlier screen
	    // remains until a button appends its own.
	    AppConfig.feedUrl = AppConfig.baseFeedUrl;
	    btn_2012.setOnClickListener(new Ggio2012Listener(this));
	    btn_2011.setOnClickListener(new Ggio2011Listener(this));
	    btn_2010.setOnClickListener(new Ggio2010Listener(this));
	    btn_chrome.setOnClickListener(new GgioChromeListener(this));
	    btn_android.setOnClickListener(new GgioAndroidListener(this));
	    btn_gdc2012.setOnClickListener(new GgioGdc2012Listener(this));
	    btn_maps.setOnClickListener(new GgioMapsListener(this));
	    btn_ggplus.setOnClickListener(new GgioGgplusListener(this));
	    btn_youtube.setOnClickListener(new GgioYoutubeListener(this));
	    btn_drive.setOnClickListener(new GgioDriveListener(this));
	    btn_apps.setOnClickListener(new GgioAppsListener(this));
	    btn_data_api.setOnClickListener(new GgioDataApiListener(this));
	    btn_setting.setOnClickListener(new GgioSettingListener(this));
	    btn_empty1.setOnClickListener(new GgioEmpty1Listener(this));
	    btn_empty2.setOnClickListener(new GgioEmpty2Listener(this));

		this.setupMenu();

	    // Setup Admob Ads Control
		AdsManager.initAds(getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);
		// Create the interstitial
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		// This activity receives the load callbacks. loadAd returns at once, and the ad arrives
		// later through onReceiveAd.
		interstitial.setAdListener(this);
		// Create ad request
		AdRequest adRequest = new AdRequest();
		// Begin loading interstitial ad
		interstitial.loadAd(adRequest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPreferences();
	}

	/**
	 * Called when a SINGLE_TOP launch reuses this instance. Other screens change the shared
	 * selectedMenu, so it is set back to 7 before the menu is rebuilt.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		selectedMenu = 7;
		setupMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ted_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		
		item.setChecked(true);

		switch (item.getItemId()) {
		case R.id.menu_setting: {
			intent = new Intent(this, TubePrefsActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a settings screen already in the task and drops the
			// screens above it, rather than stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The session stops only when analytics is on and a tracker exists. The static field keeps
		// its reference afterwards.
		if (AppConfig.analyticsEnabled) {
			if (AppConfig.tracker != null) {
				AppConfig.tracker.stopSession(); 		}		}}

	//
	// Methods from the interface Ad Listener
	//

	@Override
	public final void onDismissScreen(Ad ad) {
		Log.d("SMART GGIO", "onDismissScreen");
	}

	@Override
	public final void onFailedToReceiveAd(Ad adview, AdRequest.ErrorCode errorCode) {
		Log.d("SMART GGIO", "onFailedToReceiveAd (" + errorCode + ")");
	}

	@Override
	public final void onLeaveApplication(Ad ad) {
		Log.d("SMART GGIO", "onLeaveApplication");
	}

	@Override
	public final void onPresentScreen(Ad ad) {
		Log.d("SMART GGIO", "onPresentScreen");
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		// Only react to the interstitial created in onCreate()
		if (ad == interstitial) {
			// The ad is shown as soon as loading completes, with no user action needed.
			interstitial.show();
		}
	}
}
