/*
 * Builds the movie genre screen: onCreate starts an analytics session if none exists and wires
 * fifteen buttons to listeners that point the shared AppConfig feed at a genre and open the video
 * list, or open preferences. It then sets up menus, ads and an interstitial. The activity is also
 * the interstitial's AdListener and shows the ad from onReceiveAd as soon as it loads; the other
 * callbacks only log. Static AppConfig fields carry the tracker, feed URL and genre between this
 * activity and its listeners.
 */
package com.belrelia.mytube.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.R;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.video.VideoPlayer;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MovieActivity extends SuperActivity implements com.google.ads.AdListener
{

	private Context context;
	private com.google.ads.InterstitialAd interstitialAd;

	public MovieActivity()
	{
		// Passes 6 to SuperActivity, the same value that onCreate and onNewIntent store in
		// selectedMenu.
		super(6);
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Creates and starts the shared tracker only when analytics is on and no tracker exists
		// yet, so recreating this activity reuses the existing one; the genre listeners'
		// trackPageView calls depend on it.
		if (com.belrelia.mytube.config.AppConfig.analyticsEnabled && com.belrelia.mytube.config.AppConfig.tracker == null)
		{
			com.belrelia.mytube.config.AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
			com.belrelia.mytube.config.AppConfig.tracker.startNewSession("UA-XXXXXXXX-X", 30, this);
		}

		selectedMenu = 6;
		context = this;
		Button button;
		// Feature 5 is Window.FEATURE_INDETERMINATE_PROGRESS; window features must be requested
		// before setContentView, so this call has to stay ahead of it.
		getWindow().requestFeature(5);

		setContentView(com.belrelia.video.LayoutRes.yt_movie);

		button = (Button)findViewById(ViewIds.mov_action);
		Button button1 = (Button)findViewById(ViewIds.mov_animation);
		Button button2 = (Button)findViewById(ViewIds.mov_classics);
		Button button3 = (Button)findViewById(ViewIds.mov_comedy);
		Button button4 = (Button)findViewById(ViewIds.mov_crime);
		Button button5 = (Button)findViewById(ViewIds.mov_drama);
		Button button6 = (Button)findViewById(ViewIds.mov_documentary);
		Button button7 = (Button)findViewById(ViewIds.mov_family);
		Button button8 = (Button)findViewById(ViewIds.mov_foreign);
		Button button9 = (Button)findViewById(ViewIds.mov_horror);
		Button button10 = (Button)findViewById(ViewIds.mov_mystery);
		Button button11 = (Button)findViewById(ViewIds.mov_romance);
		Button button12 = (Button)findViewById(ViewIds.mov_scienc);
		Button button13 = (Button)findViewById(ViewIds.mov_sports);
		Button button14 = (Button)findViewById(ViewIds.mov_setting);
		// Resets the shared feed URL to the plain default; each genre listener later replaces it
		// with a "?genre=" form.
		com.belrelia.mytube.config.AppConfig.feedUrl = com.belrelia.mytube.config.AppConfig.defaultFeedUrl;
		button.setOnClickListener(new MovieActionListener(this));
		button1.setOnClickListener(new MovieAnimationListener(this));
		button2.setOnClickListener(new MovieClassicsListener(this));
		button3.setOnClickListener(new MovieComedyListener(this));
		button4.setOnClickListener(new MovieCrimeListener(this));
		button5.setOnClickListener(new MovieDramaListener(this));
		button6.setOnClickListener(new MovieDocumentaryListener(this));
		button7.setOnClickListener(new MovieFamilyListener(this));
		button8.setOnClickListener(new MovieForeignListener(this));
		button9.setOnClickListener(new MovieHorrorListener(this));
		button10.setOnClickListener(new MovieMysteryListener(this));
		button11.setOnClickListener(new MovieRomanceListener(this));
		button12.setOnClickListener(new MovieScienceListener(this));
		button13.setOnClickListener(new MovieSportsListener(this));
		button14.setOnClickListener(new MovieSettingsListener(this));

		setupMenu();
		setupSmartLinks();

		AdsManager.initAds(getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);

		// The interstitial starts loading here; onReceiveAd below shows it once it arrives.
		interstitialAd = new com.google.ads.InterstitialAd(this, "YOUR_AD_UNIT_ID");
		interstitialAd.setAdListener(this);
		com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
		interstitialAd.loadAd(adRequest);
	}

	protected void onResume()
	{
		super.onResume();
		loadPreferences();
	}

	/**
	 * Called instead of onCreate when a CLEAR_TOP plus SINGLE_TOP intent reuses this instance;
	 * genre listeners set the shared selectedMenu to 1, so it is put back to 6 and the menu
	 * rebuilt.
	 */
	protected void onNewIntent(Intent intent)
	{
		selectedMenu = 6;
		setupMenu();
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		android.view.MenuInflater menuinflater = getMenuInflater();
		menuinflater.inflate(R.menu.ted_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		// Every selected item is marked checked before dispatch, including items passed on to the
		// superclass.
		menuitem.setChecked(true);
		if (menuitem.getItemId() == ViewIds.menu_setting)
		{
			Intent intent = new Intent(this, TubePrefsActivity.class);
			// Same flag pair as the listeners: FLAG_ACTIVITY_CLEAR_TOP with
			// FLAG_ACTIVITY_SINGLE_TOP, so a running preferences screen is reused.
			intent.setFlags(603979776);
			startActivity(intent);
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(menuitem);
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		if (com.belrelia.mytube.config.AppConfig.analyticsEnabled && com.belrelia.mytube.config.AppConfig.tracker != null)
			com.belrelia.mytube.config.AppConfig.tracker.stopSession();
	}

	@Override
	public final void onDismissScreen(com.google.ads.Ad ad)
	{
		Log.d("SMART GGIO", "onDismissScreen");
	}

	@Override
	public final void onFailedToReceiveAd(com.google.ads.Ad ad, com.google.ads.AdRequest.ErrorCode errorCode)
	{
		Log.d("SMART GGIO", "onFailedToReceiveAd (" + errorCode + ")");
	}

	@Override
	public final void onLeaveApplication(com.google.ads.Ad ad)
	{
		Log.d("SMART GGIO", "onLeaveApplication");
	}

	@Override
	public final void onPresentScreen(com.google.ads.Ad ad)
	{
		Log.d("SMART GGIO", "onPresentScreen");
	}

	@Override
	public final void onReceiveAd(com.google.ads.Ad ad)
	{
		// Compares by reference, so only the interstitial created in onCreate is shown, right
		// after it finishes loading.
		if (ad == interstitialAd)
		{
			interstitialAd.show();
		}
	}
}
