package com.belrelia.libs.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

// The static controller of the in-house ads shown in the host screen's ad flipper; a tap on the
// flipper opens the ad shown in AdsMainActivity.
public final class MyAdsActivity implements View.OnClickListener {
	static int videoTabMode;
	static int currentAd = 0;
	static ViewFlipper adsFlipper;
	static Context context;

	// The flipper's images adsImage0, adsImage2 and adsImage3 show these rows of AdsManager.adTable.
	static final int adRows[] = {0, 2, 3};

	static void init(Context appContext, Activity hostActivity) {
		context = appContext;
		adsFlipper = AdsManager.adFlipper;
		adsFlipper.setOnClickListener(new MyAdsActivity());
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

	@Override
	public void onClick(View v) {
		currentAd = adRows[adsFlipper.getDisplayedChild()];
		v.getContext().startActivity(new Intent(v.getContext(), AdsMainActivity.class));
	}
}
