/*
 * Holds the static state of the ad banner: the host activity, its banner views, display flags and
 * a fixed table of house ads. initAds wires everything up for a host activity. It stores the
 * activity that AdsFlipHandler reads, initializes MyAdsActivity and requests an AdMob ad. It also
 * starts an analytics session on its first call and shows either the flipper or the AdView. When
 * autoFlip is set, it queues the first toggle message for flipHandler, which then keeps itself
 * running.
 */
package com.belrelia.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belrelia.libs.lazylist.LazyImageLoader;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.Locale;

public final class AdsManager {
	private static Context appContext;
	static Activity activity;
	public static LazyImageLoader imageLoader;
    public static AdView adView;
    /**
     * Replaced by tabIndex only in the flipper branch of initAds.
     */
    public static int adType = 3;
    public static boolean useFlipper = false;
    public static ImageView defaultAdImage;
    public static boolean adsEnabled = false;
    public static boolean premium = false;
    public static View myAdsView;
    public static ViewFlipper adFlipper;
    public static GoogleAnalyticsTracker analyticsTracker;
    /**
     * Each row has nine strings; AdsMainActivity.run opens column 8 of the row at
     * MyAdsActivity.currentAd, so every row must keep at least nine entries.
     */
    public final static String adTable[][] = {
		{"전치사의 달인",  
		 "하루 5분 투자! 전치사 완전 정복", "2012.02.01", "2012.12.31",                     
		 "ads_image1", "http://media.example/upload/tv/381/%EB%A9%94%EC%9D%B8.gif", 
		 "http://media.example/upload/tv/381/%EB%A9%94%EC%9D%B8.gif", "http://media.example/tv/program_recomm_detail.asp?CurPage=1&PmIdx=381", 
		 "https://play.google.com/store/apps/details?id=com.example.preposition"
		}		
		,
		{"Sample Academy", 
		 "발음 그게 뭐가 중요해! \"말하기 영어\"의 새로운 시작!", "2012.02.01", "2012.03.31",                     
		 "ads_image1", "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", 
		 "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", "http://www.sample-academy.example/", 
		 "https://play.google.com/store/apps/details?id=com.example.lemepark"
		}
		,
		{"Sample Academy", 
		 "발음 그게 뭐가 중요해! \"말하기 영어\"의 새로운 시작!", "2012.02.01", "2012.03.31",                     
		 "ads_image1", "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", 
		 "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", "http://www.sample-academy.example/", 
		 "https://play.google.com/store/apps/details?id=com.example.lemepark"
		}
		,
		{"Sample Academy", 
		 "발음 그게 뭐가 중요해! \"말하기 영어\"의 새로운 시작!", "2012.02.01", "2012.03.31",                     
		 "ads_image2", "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", 
		 "https://lh6.ggpht.com/RBgmtkuHotM_l8NLVTmpP7A9UmqGoRDnbUdt7N_P20_DPgBPMv-ebh7WlwAoGwY3SuJS", "http://www.sample-academy.example/", 
		 "https://play.google.com/store/apps/details?id=com.example.lemepark"
		}
		};
    
    public static boolean autoFlip = false;
    /**
     * Delay in ms between toggles in AdsFlipHandler, and before the first toggle posted by
     * initAds.
     */
    static int flipIntervalMs = 6000;       
    /**
     * Starts false, so the first toggle takes the else branch and fades the AdView in.
     */
    static boolean showingAd = false;    
    /**
     * new Handler() binds to the Looper of the thread that initializes this class, so AdsManager
     * should first be touched on the UI thread, where AdsFlipHandler's view changes must run.
     */
    final static Handler flipHandler = new AdsFlipHandler();
        
    
    /**
     * hostActivity's layout must contain every id looked up here, because the results are used
     * without null checks.
     */
    public static void initAds(Context context, Activity hostActivity, int tabIndex, int videoIndex, int isVideoTab) {
    	MyAdsActivity.videoTabMode = isVideoTab;
    	appContext = context;
    	activity = hostActivity;
    	myAdsView = hostActivity.findViewById(AdsResourceIds.my_ads);
    	adFlipper = ((ViewFlipper)hostActivity.findViewById(AdsResourceIds.adFlipper));
        defaultAdImage = (ImageView)hostActivity.findViewById(AdsResourceIds.adDefault);
        adView = (AdView)hostActivity.findViewById(AdsResourceIds.adView); 
        hostActivity.findViewById(AdsResourceIds.adMyDefault);
        MyAdsActivity.init(context, hostActivity);
        
        defaultAdImage.setVisibility(View.VISIBLE);
                                
        AdRequest adRequest = new AdRequest();               
        adView.loadAd(adRequest);
                
        //Google analytics
    	if (analyticsTracker == null) {
			analyticsTracker = GoogleAnalyticsTracker.getInstance();
			analyticsTracker.startNewSession("UA-00000000-1", context);
		}

    	
        // Check locale is Korean or not
    	if (Locale.getDefault().equals(Locale.KOREAN) || Locale.getDefault().equals(Locale.KOREA)) {
    		useFlipper = false;
        } else {
        	useFlipper = false;
        }
        
		// The flipper branch hides the default image and the AdView and lets MyAdsActivity fill
		// the flipper for tabIndex. The other branch shows the AdView and keeps the default image
		// INVISIBLE, so it still takes layout space for the handler to fade in.
		try {
	   		if (useFlipper) {
	   			adFlipper.setVisibility(View.VISIBLE);
	   			defaultAdImage.setVisibility(View.GONE);
	   			adView.setVisibility(View.GONE);
	   			adType = tabIndex;
	   			MyAdsActivity.showAds(context, hostActivity, adType, videoIndex);
	   		} else {
	   			adFlipper.setVisibility(View.GONE);
	   			defaultAdImage.setVisibility(View.INVISIBLE);
	   			adView.setVisibility(View.VISIBLE);
	   		}
	   		
	   		if (autoFlip) {
	   			// The ViewFlipper cycles its own children every 3000 ms once flipping starts,
	   			// apart from the 6000 ms toggle between it and the AdView.
	   			adFlipper.setFlipInterval(3000);
	   			flipHandler.sendEmptyMessageDelayed(1,  flipIntervalMs);
	   		}	    		   		
		}
		catch (Exception e) {
			e.printStackTrace();
		}
    }    
}
