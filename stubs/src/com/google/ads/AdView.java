// Stand-in for the legacy AdMob SDK's banner com.google.ads.AdView: an empty View that can sit in a
// layout; loading an ad shows nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
