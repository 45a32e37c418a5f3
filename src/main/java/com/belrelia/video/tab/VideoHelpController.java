package com.belrelia.video.tab;

import android.webkit.WebView;
import android.webkit.WebViewClient;

// Web view client of the help page: shows the page once it has loaded
final class VideoHelpController extends WebViewClient {
	final VideoHelpActivity activity;

	VideoHelpController(VideoHelpActivity a) {
		activity = a;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.handler.post(new VideoHelpHideProgressTask(this));
	}
}
