// Stand-in for the legacy AdMob SDK's com.google.ads.InterstitialAd. There is no
// ad network here: a load reports to its listener that no ad came, and show() shows nothing.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		// Fails synchronously inside loadAd; the SDK reports back later.
		if (listener != null) listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}

	public void show() {
	}
}
