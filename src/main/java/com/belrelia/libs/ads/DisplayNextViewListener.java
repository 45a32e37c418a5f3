package com.belrelia.libs.ads;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

// At the end of the first half-turn, shows the other image and turns the card the rest of the way:
// position 0 turns from image1 to image2 (90 -> 180), -1 back to image1 (90 -> 0).
final class DisplayNextViewListener implements Animation.AnimationListener, Runnable {

	final AdsMainActivity activity;
	final int position;

	DisplayNextViewListener(AdsMainActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.adContainer.post(this);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void run() {
		final float centerX = activity.adContainer.getWidth() / 2.0f;
		final float centerY = activity.adContainer.getHeight() / 2.0f;
		Rotate3dAnimation rotation;
		if (position > -1) {
			activity.image1.setVisibility(View.GONE);
			activity.image2.setVisibility(View.VISIBLE);
			rotation = new Rotate3dAnimation(90, 180, centerX, centerY, false);
		} else {
			activity.image2.setVisibility(View.GONE);
			activity.image1.setVisibility(View.VISIBLE);
			rotation = new Rotate3dAnimation(90, 0, centerX, centerY, false);
		}
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		activity.adContainer.startAnimation(rotation);
	}
}
