/*
 * Shows a menu of seventeen video tiles plus a settings tile, and shows an interstitial ad.
 * onCreate sets up analytics, builds the layout, resets the shared feed URL and gives each tile
 * its own click listener holding this activity. Each listener then sets AppConfig's feed fields
 * and opens VideoListActivity. The static selectedMenu is set to 9 here and changed to 1 by the
 * tile listeners, so onCreate and onNewIntent set it back and rebuild the menu.
 */
package com.belrelia.mytube.game;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.R;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.video.VideoPlayer;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

public class WoWActivity extends SuperActivity implements AdListener {

 private Context context;
 private SharedPreferences preferences;
 /**
  * Kept so onReceiveAd can tell whether the ad that loaded is this interstitial before showing it.
  */
 private InterstitialAd adView;

 public WoWActivity (){
  super(9);
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  selectedMenu = 9;
  // The null check creates and starts the shared tracker only once; later launches reuse it, and
  // onDestroy stops its session.
  if( AppConfig.analyticsEnabled && (AppConfig.tracker == null) ){
   AppConfig.tracker = com.google.android.apps.analytics.GoogleAnalyticsTracker.getInstance();
   AppConfig.tracker.startNewSession("UA-XXXXXXXX-X", 30, this);
  }
  context = this;
  preferences = PreferenceManager.getDefaultSharedPreferences(context);
  GetLyricsActivity.startLoading();
  // Window features must be requested before setContentView, so this call has to stay above the
  // layout inflation.
  getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
  setContentView(R.layout.game_wow);

  // Each id must resolve to a FrameLayout in game_wow, or the cast or the later setOnClickListener
  // call fails.
  FrameLayout playCat1 = (FrameLayout)this.findViewById(ViewIds.game_cat1);
  FrameLayout playCat2 = (FrameLayout)this.findViewById(ViewIds.game_cat2);
  FrameLayout playCat3 = (FrameLayout)this.findViewById(ViewIds.game_cat3);
  FrameLayout playCat4 = (FrameLayout)this.findViewById(ViewIds.game_cat4);
  FrameLayout playCat5 = (FrameLayout)this.findViewById(ViewIds.game_cat5);
  FrameLayout playCat6 = (FrameLayout)this.findViewById(ViewIds.game_cat6);
  FrameLayout playCat7 = (FrameLayout)this.findViewById(ViewIds.game_cat7);
  FrameLayout playCat8 = (FrameLayout)this.findViewById(ViewIds.game_cat8);
  FrameLayout playCat9 = (FrameLayout)this.findViewById(ViewIds.game_cat9);
  FrameLayout playCat10 = (FrameLayout)this.findViewById(ViewIds.game_cat10);
  FrameLayout playCat11 = (FrameLayout)this.findViewById(ViewIds.game_cat11);
  FrameLayout playCat12 = (FrameLayout)this.findViewById(ViewIds.game_cat12);
  FrameLayout playCat13 = (FrameLayout)this.findViewById(ViewIds.game_cat13);
  FrameLayout playCat14 = (FrameLayout)this.findViewById(ViewIds.game_cat14);
  FrameLayout playCat15 = (FrameLayout)this.findViewById(ViewIds.game_cat15);
  FrameLayout playCat16 = (FrameLayout)this.findViewById(ViewIds.game_cat16);
  FrameLayout playCat17 = (FrameLayout)this.findViewById(ViewIds.game_cat17);
  FrameLayout settingBtn = (FrameLayout)this.findViewById(ViewIds.kpop_setting);
  // Clears any feed id left in the shared URL by an earlier tile tap; a tile listener sets the
  // full URL again before opening a feed.
  AppConfig.feedUrl = AppConfig.baseFeedUrl;

  // Tile order fixes which feed each tile opens; each listener keeps this activity to use as the
  // intent context.
  playCat1.setOnClickListener(new WoWCharSvcClickListener(this));
  playCat2.setOnClickListener(new WoWAccountClickListener(this));
  playCat3.setOnClickListener(new WoWPerformanceClickListener(this));
  playCat4.setOnClickListener(new BattleNetClickListener(this));
  playCat5.setOnClickListener(new LegendaryRogueClickListener(this));
  playCat6.setOnClickListener(new BehindBlockClickListener(this));
  playCat7.setOnClickListener(new Diablo3DevDiariesClickListener(this));
  playCat8.setOnClickListener(new Diablo3ClassOverviewClickListener(this));
  playCat9.setOnClickListener(new Diablo3WrathClickListener(this));
  playCat10.setOnClickListener(new StarCraft2ClickListener(this));
  
  playCat11.setOnClickListener(new Kpop4MinuteClickListener(this));
  
  playCat12.setOnClickListener(new MovieNewsClickListener(this));
  playCat13.setOnClickListener(new HotMovieTrailerClickListener(this));
  playCat14.setOnClickListener(new PopUpTrailersClickListener(this));
  playCat15.setOnClickListener(new MustSeeYTClickListener(this));
  playCat16.setOnClickListener(new MovieGuideClickListener(this));
  playCat17.setOnClickListener(new FeaturedVideosClickListener(this));
  settingBtn.setOnClickListener(new SettingsClickListener(this));
  setupMenu();

  // The interstitial request goes out at the end of onCreate; when it loads, onReceiveAd shows it
  // right away.
  AdsManager.initAds(getBaseContext(), this,  AdsManager.adType, -1, VideoPlayer.marketMode);

  // Create an ad.
  adView = new InterstitialAd(this, "YOUR_ADMOB_PUBLISHER_ID");

  // Listen for ad events.
  adView.setAdListener(this);
  AdRequest adRequest = new AdRequest();

  // Load the adView with the ad request
  adView.loadAd(adRequest);

 }

 @Override
 protected void onResume(){
  super.onResume();
  // Runs on every return to the screen, so preference changes made in TubePrefsActivity take
  // effect without recreating the activity.
  loadPreferences();
 }

 @Override
 protected void onNewIntent(Intent intent) {
  // Reached when a CLEAR_TOP/SINGLE_TOP intent brings back this existing instance; the static
  // selection was changed to 1 by a tile listener, so it is set back to 9 here.
  selectedMenu = 9;
  setupMenu();
 }
 @Override
 public boolean onCreateOptionsMenu(android.view.Menu menu) {
  android.view.MenuInflater inflater = getMenuInflater();
  inflater.inflate(R.menu.ted_menu, menu);

  return true;
 }
 
 @Override
  public boolean onOptionsItemSelected(android.view.MenuItem item) {
   // The settings item is handled here and reported as consumed; any other item is passed to
   // SuperActivity and its result returned.
   boolean success = true;
   item.setChecked(true);

   if (item.getItemId() == ViewIds.menu_setting) {
    Intent intent = new Intent(this, TubePrefsActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    startActivity(intent);
   } else
    success = super.onOptionsItemSelected(item);

   return success;
  }
  
 @Override
 protected void onDestroy() {
  super.onDestroy();
  // Stops the session only if a tracker was created, so it does nothing when analytics is off.
  if( AppConfig.analyticsEnabled && (AppConfig.tracker != null) ){
   AppConfig.tracker.stopSession();
  }
 }
  // Admob handling
 @Override
 public final void onDismissScreen(Ad ad){
  Log.d("SMART KPOP", "onDismissScreen");
 }

 @Override
 public final void onFailedToReceiveAd(Ad adreq, AdRequest.ErrorCode ec){
  Log.d("SMART KPOP", "onFailedToReceiveAd (" + ec + ")");
 }

 @Override
 public final void onLeaveApplication(Ad ad){
  Log.d("SMART KPOP", "onLeaveApplication");
 }

 @Override
 public final void onPresentScreen(Ad ad){
  Log.d("SMART KPOP", "onPresentScreen");
 }

 @Override
 public final void onReceiveAd(Ad adreq) {
  // Compares by reference so only the interstitial created in onCreate is shown, not other ads
  // reporting to this listener.
  if (adreq == adView) {
   adView.show();
  }
 }


}
