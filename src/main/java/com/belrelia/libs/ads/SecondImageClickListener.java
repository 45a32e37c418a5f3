package com.belrelia.libs.ads;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Mirror of the first image's flip, from 180 to 90 degrees, with -1 passed to
 * DisplayNextViewListener.
 */
final class SecondImageClickListener implements View.OnClickListener {
	
	final AdsMainActivity activity;
	
	SecondImageClickListener(AdsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
	      // Create and run a animation to flip to the current view
	      final float centerX = activity.adContainer.getWidth() / 2.0f;
	      // Centre taken from the current size. Before layout the size is 0, so the pivot is at
	      // 0,0.
	      final float centerY = activity.adContainer.getHeight() / 2.0f;

	      // Create a new 3D rotation with the supplied parameter
	      // The animation listener is used to trigger the next animation
	      final Rotate3dAnimation rotation = new Rotate3dAnimation(180, 90, centerX, centerY, true);
	      rotation.setDuration(500);
	      rotation.setFillAfter(true);
	      rotation.setInterpolator(new AccelerateInterpolator());
	      rotation.setAnimationListener(new DisplayNextViewListener(activity, -1));	      
	      activity.adContainer.startAnimation(rotation);
		}
}
