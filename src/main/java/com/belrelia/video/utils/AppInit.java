package com.belrelia.video.utils;

import android.content.Context;
import android.webkit.CookieSyncManager;

// Prepares what the word-lookup panel's web view needs before it loads a page: the cookie sync.
public final class AppInit {
	public static void init(Context context) {
		// Must run before any CookieSyncManager.getInstance call, which throws if no instance was
		// created.
		CookieSyncManager.createInstance(context);
	}
}
