// Stand-in for the legacy AdMob SDK's com.google.ads.InterstitialAd (the obfuscated i). There is no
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

	public void a(AdListener adListener) {
		setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		if (listener != null) listener.a(this, new e("NO_FILL"));
	}

	public void a(AdRequest request) {
		loadAd(request);
	}

	public void b() {
	}
}
