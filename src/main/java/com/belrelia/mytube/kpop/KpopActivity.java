/*
 * Builds a grid of artist tiles whose clicks each point AppConfig at a playlist feed and open
 * VideoListActivity, while loading a full-screen ad and an analytics session. onCreate gives every
 * FrameLayout tile its own listener object from this package and passes this activity in as the
 * context for intents. Listeners such as KpopCat1Listener record an analytics page view before
 * opening their feed. State is shared through statics: AppConfig.tracker, feedId and feedUrl, and
 * SuperActivity.selectedMenu, which this screen sets to 8 and the feed launches set to 1.
 */
package com.belrelia.mytube.kpop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.R;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;
import com.belrelia.video.VideoPlayer;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class KpopActivity extends SuperActivity implements AdListener {
	private Context context;

	private InterstitialAd interstitial;

	/**
	 * Passes 8 to SuperActivity, the same value onCreate and onNewIntent write into selectedMenu.
	 */
	public KpopActivity() {
		super(8);
	}


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedMenu = 8;
		// The static tracker is created here only when no screen has done so yet, and it gets a
		// 30-second dispatch interval. The tile listeners call trackPageView on it whenever
		// analytics is enabled, so they depend on this setup.
		if (AppConfig.analyticsEnabled) {
			if (AppConfig.tracker == null) {
				AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
				AppConfig.tracker.startNewSession("UA-XXXXXXXX-X", 30, this);
			}
		}
		context = this;
		GetLyricsActivity.startLoading();

		// This must come before setContentView, because requesting a window feature once the
		// content is set makes the platform throw.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		this.setContentView(R.layout.yt_kpop);

		// Each id must exist in R.layout.yt_kpop. findViewById returns null for a missing id, and
		// the setOnClickListener calls below would then throw.
		FrameLayout fl_cat1 = (FrameLayout)findViewById(R.id.kpop_cat1); // 2ne1
		FrameLayout fl_cat2 = (FrameLayout)findViewById(R.id.kpop_cat2);
		FrameLayout fl_cat3 = (FrameLayout)findViewById(R.id.kpop_cat3);
		FrameLayout fl_cat4 = (FrameLayout)findViewById(R.id.kpop_cat4);
		FrameLayout fl_cat5 = (FrameLayout)findViewById(R.id.kpop_cat5);
		FrameLayout fl_cat6 = (FrameLayout)findViewById(R.id.kpop_cat6);
		FrameLayout fl_cat7 = (FrameLayout)findViewById(R.id.kpop_cat7);
		FrameLayout fl_cat8 = (FrameLayout)findViewById(R.id.kpop_cat8);
		FrameLayout fl_cat9 = (FrameLayout)findViewById(R.id.kpop_cat9);
		FrameLayout fl_cat10 = (FrameLayout)findViewById(R.id.kpop_cat10); // SHINee
		FrameLayout fl_cat11 = (FrameLayout)findViewById(R.id.kpop_cat11); // 4Minute
		FrameLayout fl_cat12 = (FrameLayout)findViewById(R.id.kpop_cat12); // beast
		FrameLayout fl_cat13 = (FrameLayout)findViewById(R.id.kpop_cat13); // F(x)
		FrameLayout fl_cat14 = (FrameLayout)findViewById(R.id.kpop_cat14); // Sistar
		FrameLayout fl_cat15 = (FrameLayout)findViewById(R.id.kpop_cat15); // T-ara
		FrameLayout fl_cat16 = (FrameLayout)findViewById(R.id.kpop_cat16); // KARA
		FrameLayout fl_cat17 = (FrameLayout)findViewById(R.id.kpop_cat17); // CustomList
		FrameLayout fl_setting = (FrameLayout)findViewById(R.id.kpop_setting);

	    // Clears any feed id that an earlier screen left in the shared URL. Each tile appends its
	    // own id when clicked.
	    AppConfig.feedUrl = AppConfig.baseFeedUrl;
	    fl_cat1.setOnClickListener(new KpopCat1Listener(this));
	    fl_cat2.setOnClickListener(new KpopBigBangListener(this));
	    fl_cat3.setOnClickListener(new KpopPsyListener(this));
	    fl_cat4.setOnClickListener(new KpopWonderGirlsListener(this));
	    fl_cat5.setOnClickListener(new Kpop2PmListener(this));
	    fl_cat6.setOnClickListener(new Kpop2AmListener(this));
	    fl_cat7.setOnClickListener(new KpopMissAListener(this));
	    fl_cat8.setOnClickListener(new KpopSJuniorListener(this));
	    fl_cat9.setOnClickListener(new KpopGirlsGenerationListener(this));
	    fl_cat10.setOnClickListener(new KpopCat10Listener(this));
	    fl_cat11.setOnClickListener(new KpopCat11Listener(this));
	    fl_cat12.setOnClickListener(new KpopCat12Listener(this));
	    fl_cat13.setOnClickListener(new KpopCat13Listener(this));
	    fl_cat14.setOnClickListener(new KpopCat14Listener(this));
	    fl_cat15.setOnClickListener(new KpopCat15Listener(this));
	    fl_cat16.setOnClickListener(new KpopCat16Listener(this));
	    // This tile's listener picks its id at click time, from AppState or a fallback, instead of
	    // using one constant.
	    fl_cat17.setOnClickListener(new KpopCat17Listener(this));
	    fl_setting.setOnClickListener(new KpopSettingsListener(this));

		this.setupMenu();
		this.setupSmartLinks();
		
	    // Setup Admob Ads Control
		AdsManager.initAds(getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);
		// Create the interstitial
		interstitial = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");
		// This activity receives the load callbacks. loadAd returns at once, and the ad comes back
		// later through onReceiveAd.
		interstitial.setAdListener(this);
		// Create ad request
		AdRequest adRequest = new AdRequest();
		// Begin loading interstitial ad
		interstitial.loadAd(adRequest);
	}

	// The feed intent of the artist tiles: the playlist of AppConfig.feedId in the feed list
	static void openFeed(KpopActivity activity) {
		// Reads AppConfig.feedId at call time, so callers must set it first. A null id would be
		// appended as the text null. The URL is stored in AppConfig.feedUrl and also sent as
		// intent data.
		Intent intent = new Intent(activity, VideoListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		AppConfig.feedUrl = AppConfig.baseFeedUrl + AppConfig.feedId;
		intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
		intent.putExtra("feedQuery", true);

		// Set before startActivity, so the static already holds 1 when the list starts.
		// onNewIntent here puts 8 back.
		SuperActivity.selectedMenu = 1;
		activity.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadPreferences();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Called when a SINGLE_TOP launch reuses this instance. The shared selectedMenu is
		// restored to 8 before the menu is rebuilt.
		selectedMenu = 8;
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
		// Stops the session only when analytics is on and a tracker exists. The static field keeps
		// its reference afterwards.
		if (AppConfig.analyticsEnabled) {
			if (AppConfig.tracker != null) {
				AppConfig.tracker.stopSession(); 		}		}}

	//
	// Methods from the interface Ad Listener
	//

	@Override
	public final void onDismissScreen(Ad ad) {
		Log.d("SMART KPOP", "onDismissScreen");
	}

	@Override
	public final void onFailedToReceiveAd(Ad adview, AdRequest.ErrorCode errorCode) {
		Log.d("SMART KPOP", "onFailedToReceiveAd (" + errorCode + ")");
	}

	@Override
	public final void onLeaveApplication(Ad ad) {
		Log.d("SMART KPOP", "onLeaveApplication");
	}

	@Override
	public final void onPresentScreen(Ad ad) {
		Log.d("SMART KPOP", "onPresentScreen");
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		// Only react to the interstitial created in onCreate()
		if (ad == interstitial) {
			// Shown as soon as loading completes, with no user action.
			interstitial.show();
		}
	}
}
