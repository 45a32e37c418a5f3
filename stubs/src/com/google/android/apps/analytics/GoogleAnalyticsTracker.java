// Stand-in for the Google Analytics SDK v1 tracker, under the names the app calls (start is the
// older name of startNewSession; a(category, action) keeps the obfuscated name the app calls, as no
// real one is known). It records nothing and sends nothing.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchInterval, Context context) {
	}

	public void startNewSession(String accountId, Context context) {
	}

	public void start(String accountId, int dispatchInterval, Context context) {
	}

	public void trackPageView(String page) {
	}

	public void a(String category, String action) {
	}

	public void trackEvent(String category, String action, String label, int value) {
	}

	public boolean dispatch() {
		// Always false; the SDK gives true once a dispatch starts.
		return false;
	}

	public void stopSession() {
	}
}
