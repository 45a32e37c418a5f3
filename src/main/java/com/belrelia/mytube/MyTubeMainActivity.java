/*
 * Splash activity. It starts an analytics session once per process, plays an animation on the
 * intro image and starts a worker thread. After two seconds the worker closes the splash and opens
 * the category screen, unless a tap on the image set skipRequested first or onDestroy interrupted
 * the sleep. Each creation also resets the access flag and sets the free quota to 5.
 */
package com.belrelia.mytube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belrelia.mytube.cate.CategoryActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoPlayer;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MyTubeMainActivity extends Activity implements Runnable {
	private Thread worker;
	/**
	 * Written by IntroClickListener on the UI thread and read by the worker thread in run.
	 */
	boolean skipRequested;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// tracker is static, so only the first creation in a process starts a session.
		if (AppConfig.analyticsEnabled && AppConfig.tracker == null) {
			AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
			AppConfig.tracker.startNewSession("UA-00000000-0", 30, this);
		}
		setContentView(LayoutRes.tube_main);
		Animation anim = AnimationUtils.loadAnimation(this, AnimRes.set);
		ImageView header = (ImageView) this.findViewById(ViewIds.tube_intro);
		header.startAnimation(anim);
		header.setOnClickListener(new IntroClickListener(this));
		skipRequested = false;
		worker = new Thread(this);
		worker.start();
		
		// Reset on every creation of the splash screen, not only the first.
		com.belrelia.video.Settings.accessGranted = false;
		VideoPlayer.freeQuota = 5;
		
	}

	@Override
	public void run() {
		try {
			// onDestroy interrupts this sleep, which throws and ends run without opening anything.
			Thread.sleep(2000);
		} catch (Exception e) {
			// interrupted because the activity was destroyed
			return;
		}
		// A tap on the intro image has already opened another screen.
		if (skipRequested)
			return;
		finish();

		Intent intent = new Intent(this, CategoryActivity.class);
		overridePendingTransition(AnimRes.fade, AnimRes.hold);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		worker.interrupt();
	}

}
