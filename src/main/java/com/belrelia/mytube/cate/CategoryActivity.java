/*
 * Shows a menu of buttons, each opening a video feed list, and builds the feed URLs those buttons
 * read. onCreate starts an analytics session if needed, inflates the layout, attaches one listener
 * per button and requests an interstitial ad, which onReceiveAd shows once it has loaded. onResume
 * runs after onCreate and again each time the screen returns. It reads the saved feed preference,
 * picks a region code from the default locale and rewrites the static AppConfig URL fields. The
 * listeners in this package read those fields when clicked, so they use the values from the latest
 * onResume.
 */
package com.belrelia.mytube.cate;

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
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.state.AppState;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoPlayer;

import java.util.Locale;

/**
 * The class listens to its own interstitial; every ad callback except onReceiveAd only writes a
 * debug log.
 */
public class CategoryActivity extends SuperActivity implements com.google.ads.AdListener {

	private Context context;
	private SharedPreferences prefs2;
    /**
     * Interstitial created and loaded in onCreate; onReceiveAd compares the callback's ad against
     * this reference.
     */
    private com.google.ads.InterstitialAd adView;
    
	public CategoryActivity() {
		super(2);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The tracker lives in a static AppConfig field, so the null check keeps a recreated
        // activity from starting a second session.
        if ((AppConfig.analyticsEnabled) && (AppConfig.tracker == null)) {
        	AppConfig.tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
            AppConfig.tracker.startNewSession("YOUR_ANALYTICS_ID", 30, this);
        }
		
		// Static menu marker shared through SuperActivity; each feed listener sets it to 5 just
		// before leaving this screen.
		selectedMenu = 2;
		context = this;

		prefs2 = PreferenceManager.getDefaultSharedPreferences(context);

		// Window features must be requested before setContentView or the platform throws, so this
		// call cannot move below the next line.
		this.getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(LayoutRes.yt_cate);

		AppConfig.currentQuery = null;

		Button btnRecent 	= (Button) findViewById(ViewIds.cat_topview);
		Button btnTopRate 	= (Button) findViewById(ViewIds.cat_toprate);
		Button btnFavor 	= (Button) findViewById(ViewIds.cat_favority);
		Button btnMovie 	= (Button) findViewById(ViewIds.cat_movie);
		Button btnMusic 	= (Button) findViewById(ViewIds.cat_music);
		Button btnEntain 	= (Button) findViewById(ViewIds.cat_enter);
		Button btnSport 	= (Button) findViewById(ViewIds.cat_sports);
		Button btnNEWs 		= (Button) findViewById(ViewIds.cat_news);
		Button btnSeting 	= (Button) findViewById(ViewIds.cat_sel);

		// Default sort order shared through AppConfig. RecentClickListener sets it to published,
		// FavoriteClickListener to rating and TopRateClickListener back to viewCount, while the
		// five category listeners keep whatever was set last.
		AppConfig.orderBy = "viewCount";

		btnRecent.setOnClickListener(new RecentClickListener(this));
		btnTopRate.setOnClickListener(new TopRateClickListener(this));
		btnFavor.setOnClickListener(new FavoriteClickListener(this));
		btnMovie.setOnClickListener(new MovieClickListener(this));
		btnMusic.setOnClickListener(new MusicClickListener(this));
		btnEntain.setOnClickListener(new EntertainClickListener(this));
		btnSport.setOnClickListener(new SportsClickListener(this));
		btnNEWs.setOnClickListener(new NewsClickListener(this));
		btnSeting.setOnClickListener(new SettingClickListener(this));

		// for menu
		setupMenu();

		// for smart links
		setupSmartLinks();

		// ad
		AdsManager.initAds(this.getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);
		
		//For Google
	    // Create the adView
	    adView = new com.google.ads.InterstitialAd(this, "YOUR_AD_UNIT_ID");
	    // The listener is set before loading so that the asynchronous result reaches onReceiveAd,
	    // which shows the ad.
	    adView.setAdListener(this);
	    
	    // Initiate a generic request to load it with an ad
	    com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
	    adView.loadAd(adRequest);
		
	} // onCreate()

	
	@Override
	protected void onResume() {
		super.onResume();
		loadPreferences();
		
		// Falls back to top_rated when the key was never saved; in standard mode the value becomes
		// the last path segment of toDayuri.
		AppConfig.standardFeed = prefs2.getString("STANDARD_FEED", "top_rated");
		
		AppConfig.currentQuery = null;
		
		// Korean, German and Japanese match on language alone, while the others need the exact
		// locale. For example, de_AT gives DE, but fr_CA matches neither CANADA (English) nor
		// FRANCE and falls to the final else as US; UK also maps to US.
		if(Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())){
			AppConfig.regionCode = "KR";
		} else if(Locale.getDefault().equals(Locale.US)) {
			AppConfig.regionCode = "US";
		} else if(Locale.getDefault().equals(Locale.CANADA)) {
			AppConfig.regionCode = "CA";
		} else if(Locale.getDefault().equals(Locale.FRANCE)) {
			AppConfig.regionCode = "FR";
		} else if(Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage())) {
			AppConfig.regionCode = "DE";
		} else if(Locale.getDefault().equals(Locale.ITALY)) {
			AppConfig.regionCode = "IT";
		} else if(Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage())) {
			AppConfig.regionCode = "JP";
		} else if(Locale.getDefault().equals(Locale.TAIWAN)) {
			AppConfig.regionCode = "TW";
		} else if(Locale.getDefault().equals(Locale.UK)) {
			AppConfig.regionCode = "US";
		} else {
			AppConfig.regionCode = "US";
		}
		
		String toDayuri;
		// In user-uploads mode the region and feed are blanked, and all four list URLs become the
		// same user feed plus userQuery, joined by querySeparator.
		if(AppState.userUploadsMode) {
			AppConfig.regionCode = "";
			AppConfig.standardFeed = "";
			toDayuri = AppConfig.userFeedUri;

			AppConfig.popularUrl = toDayuri + AppConfig.querySeparator + AppConfig.userQuery;
			AppConfig.topRatedUrl = toDayuri + AppConfig.querySeparator + AppConfig.userQuery;
			AppConfig.favoritesUrl = toDayuri + AppConfig.querySeparator + AppConfig.userQuery;
			AppConfig.recentUrl = toDayuri + AppConfig.querySeparator + AppConfig.userQuery;
		} else {
			// Example: regionCode KR with the default feed gives toDayuri = standardFeedsUri +
			// "/KR/top_rated" and popularUrl = standardFeedsUri + "/KR/most_popular".
			toDayuri = AppConfig.standardFeedsUri + "/" + AppConfig.regionCode + "/" + AppConfig.standardFeed;
			AppConfig.popularUrl = AppConfig.standardFeedsUri + "/" + AppConfig.regionCode + "/most_popular";
			AppConfig.topRatedUrl = AppConfig.standardFeedsUri + "/" + AppConfig.regionCode + "/top_rated";
			AppConfig.favoritesUrl = AppConfig.standardFeedsUri + "/" + AppConfig.regionCode + "/top_favorites";
			AppConfig.recentUrl = AppConfig.standardFeedsUri + "/" + AppConfig.regionCode + "/most_recent";
		}
		// Category URLs are built from toDayuri in both branches, so they follow either the user
		// feed or the chosen standard feed and region.
		AppConfig.movieUrl = toDayuri + AppConfig.querySeparator + AppConfig.categoryMovie;
		AppConfig.musicUrl = toDayuri + AppConfig.querySeparator + AppConfig.categoryMusic;
		AppConfig.entertainmentUrl = toDayuri + AppConfig.querySeparator + AppConfig.categoryEntertainment;
		AppConfig.sportsUrl = toDayuri + AppConfig.querySeparator + AppConfig.categorySports;
		AppConfig.newsUrl = toDayuri + AppConfig.querySeparator + AppConfig.categoryNews;
		
	} // onResume()

	@Override
	protected void onNewIntent(Intent intent) {
		// When an existing instance receives a new intent, only the menu is rebuilt; the URLs are
		// refreshed by the onResume that follows.
		setupMenu();
	}

	/*************************************
	 * Options Menu 
	 ************************************/
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ted_menu, menu);
		return true;
	} // onCreateOptionsMenu()

	/**
	 * Checks the chosen item first, handles only menu_setting here and returns the superclass
	 * result for every other item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		item.setChecked(true);

		switch (item.getItemId()) {
		case R.id.menu_setting:
			Intent i = new Intent(this, TubePrefsActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings back a prefs screen already in the task instead of
			// stacking a new one.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		} // switch (item.getItemId())

		return handled;
	} // onOptionsItemSelected() 

	// ___________________________________________________________________________________________
	/**
	 * Stops the analytics session when the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if ((AppConfig.analyticsEnabled) && (AppConfig.tracker != null))
		{
			AppConfig.tracker.stopSession();
		}
	} // onDestroy()
	
	
	//For Google
	@Override
	public final void onDismissScreen(com.google.ads.Ad ad) {
	    Log.d("SMART Tube", "onDismissScreen");
	}

	@Override
	public final void onFailedToReceiveAd(com.google.ads.Ad adView, com.google.ads.AdRequest.ErrorCode error) {
	    Log.d("SMART Tube", "onFailedToReceiveAd (" + error + ")");
	}

	@Override
	public final void onLeaveApplication(com.google.ads.Ad ad) {
	    Log.d("SMART Tube", "onLeaveApplication");
	}

	@Override
	public final void onPresentScreen(com.google.ads.Ad ad) {
	    Log.d("SMART Tube", "onPresentScreen");	 
	}

	@Override
	public final void onReceiveAd(com.google.ads.Ad ad) {
	    // Shows the interstitial only when the loaded ad is this activity's own.
	    if (ad == adView) {
	        adView.show();
	    }
	}
	    

} // class CategoryActivity
