/*
 * Shows a full-screen promo screen with two images that rotate into each other, plus buy, share
 * and cancel buttons. The buy button starts linkThread on this Runnable, and run opens the current
 * ad's link from AdsManager.adTable in another activity. onDestroy interrupts that thread if it is
 * still alive.
 */
package com.belrelia.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

public class AdsMainActivity extends Activity  implements Runnable {
	// rotates the first and second images ...
    Thread linkThread; 
    ImageView image1, image2 ;
    ViewGroup adContainer;
    Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(LayoutResources.ads_main);
        
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, AnimResources.set);
        image1 = (ImageView)findViewById(AdsResourceIds.ads_main_image1);                            
        image2 = (ImageView)findViewById(AdsResourceIds.ads_main_image2);     
        adContainer = (ViewGroup) findViewById(AdsResourceIds.container);
        context = this;
                       
        // Loads & Starts an Animation on an ImageView.
        
        image1.startAnimation(hyperspaceJumpAnimation);
        
        //View buttons
        Button buyButton = (Button) findViewById(AdsResourceIds.menu_buy);
        Button shareButton = (Button) findViewById(AdsResourceIds.menu_share);
        Button cancelButton = (Button) findViewById(AdsResourceIds.menu_cancel);
            
        // Registers click handlers that flip between the two images.
        image1.setOnClickListener(new FirstImageClickListener(this));
        image2.setOnClickListener(new SecondImageClickListener(this));
        
        buyButton.setOnClickListener(new OpenLinkClickListener(this));
        
        shareButton.setOnClickListener(new ShareClickListener(this));
        
        cancelButton.setOnClickListener(new CancelClickListener(this));
        
        // Keeps the container's drawing cache between animations, which serves the repeated 3D
        // rotations started by the image click listeners.
        adContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        
    } // End of onCreate




	@Override
	public void run() {
		try {
	        // Column 8 of the row picked by MyAdsActivity.currentAd holds the URI. An out-of-range
	        // index or a URI no activity can handle is caught below and only logged.
	        String link = AdsManager.adTable[MyAdsActivity.currentAd][8];	        
	        Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(link));
	        startActivity(i);
			overridePendingTransition(AnimResources.fade, AnimResources.hold);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
    public void onDestroy() {
		super.onDestroy();
		if (linkThread != null && linkThread.isAlive())
			linkThread.interrupt();
	}
    
    

}
