/*
 * Toggles the banner slot on message 1 between the AdView and an alternative view. It fades one
 * out and the other in over 1000 ms, flips AdsManager.showingAd to record which is on screen, and
 * reposts itself while AdsManager.autoFlip is set. The alternative is the flipper when
 * AdsManager.useFlipper is true, otherwise the default image. All three views are looked up on
 * AdsManager.activity, so AdsManager.initAds must run before the first message arrives.
 */
package com.belrelia.libs.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.ads.AdView;

final class AdsFlipHandler extends Handler {
	@Override 
	public final void handleMessage(Message msg) { 
		// The lookups repeat on every message; a host layout missing any of these ids yields null,
		// and the branch below then throws NullPointerException.
		View flipper = AdsManager.activity.findViewById(AdsResourceIds.adFlipper);
        ImageView defaultImage = (ImageView)AdsManager.activity.findViewById(AdsResourceIds.adDefault);
        AdView admobAds = (AdView) AdsManager.activity.findViewById(AdsResourceIds.adView);
                
		switch (msg.what) {
		case 1:    			
			// showingAd true means the AdView is up, so this branch hides it; the else branch does
			// the reverse.
			if (AdsManager.showingAd) {
				// Fadeout admob ads
								
				admobAds.setVisibility(View.INVISIBLE);
	            Animation fadeOut = new AlphaAnimation((float)1.0, (float)0.0);
	            fadeOut.setDuration(1000);
	            admobAds.startAnimation(fadeOut);
	            if (AdsManager.useFlipper) {
	            	MyAdsActivity.refreshFlipper();
	            	MyAdsActivity.adsFlipper.startFlipping();
		            
		            // Fadein flip view
		            flipper.setVisibility(View.VISIBLE);    		                		                		                	      		                		                
		            Animation fadeIn = new AlphaAnimation((float)0.0, (float)1.0);
		            fadeIn.setDuration(1000);
		            flipper.startAnimation(fadeIn);	            
	            } else {
	            	// Fadein default image
		            defaultImage.setVisibility(View.VISIBLE);
		            Animation fadeIn = new AlphaAnimation((float)0.0, (float)1.0);
		            fadeIn.setDuration(1000);
		            defaultImage.startAnimation(fadeIn);	            
	            }
	            
				AdsManager.showingAd = false;
			} else {
				if (AdsManager.useFlipper) {
					MyAdsActivity.adsFlipper.stopFlipping();
		            	
		            
					// Fadeout flip view
		            flipper.setVisibility(View.INVISIBLE);            
		            Animation fadeOut = new AlphaAnimation((float)1.0, (float)0.0);
		            fadeOut.setDuration(1000);
		            flipper.startAnimation(fadeOut);
		            
				} else {
					// Fadeout default image
					defaultImage.setVisibility(View.INVISIBLE);            
		            Animation fadeOut = new AlphaAnimation((float)1.0, (float)0.0);
		            fadeOut.setDuration(1000);
		            defaultImage.startAnimation(fadeOut);
					
				}
				
	            // Fadein admob ads
	            admobAds.setVisibility(View.VISIBLE);
	            Animation fadeIn = new AlphaAnimation((float)0.0, (float)1.0);
	            fadeIn.setDuration(1000);            
	            admobAds.startAnimation(fadeIn);            
	            
				AdsManager.showingAd = true;
			}
			
			// Dropping queued toggles before reposting means an extra message 1 sent from
			// elsewhere restarts the timer instead of adding a second cycle.
			if (AdsManager.flipHandler.hasMessages(1)) AdsManager.flipHandler.removeMessages(1);    			
			
			if (AdsManager.autoFlip) {
				// With the default 6000 ms interval, the 1000 ms fades finish long before the next
				// toggle, so each side stays up for about 6 s.
				AdsManager.flipHandler.sendEmptyMessageDelayed(1,  AdsManager.flipIntervalMs);
			}
			
			break;
		}
	}	
}
