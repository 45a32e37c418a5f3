package com.belrelia.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ViewFlipper;

// The static controller of the in-house ads shown in the host screen's ad flipper.
public final class MyAdsActivity {
	static int videoTabMode;
	static int currentAd = 0;
	static ViewFlipper adsFlipper;
	static Context context;

	// The flipper's images adsImage0, adsImage2 and adsImage3 show these rows of AdsManager.adTable.
	static final int adRows[] = {0, 2, 3};

	static void init(Context appContext, Activity hostActivity) {
		context = appContext;
		adsFlipper = AdsManager.adFlipper;
	}

	static void showAds(Context appContext, Activity hostActivity, int adType, int videoIndex) {
		refreshFlipper();
		adsFlipper.startFlipping();
	}

	static void refreshFlipper() {
		for (int i = 0; i < adRows.length; i++) {
			String drawableName = AdsManager.adTable[adRows[i]][4];
			((ImageView) adsFlipper.getChildAt(i)).setImageResource(
					context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName()));
		}
		adsFlipper.setDisplayedChild(0);
		currentAd = adRows[0];
	}
}
