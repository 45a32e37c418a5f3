// Stand-in for the Google Analytics SDK's obfuscated factory class i: a() gives the tracker.
package com.google.android.apps.analytics;

public final class i {
	public static GoogleAnalyticsTracker a() {
		return GoogleAnalyticsTracker.getInstance();
	}
}
