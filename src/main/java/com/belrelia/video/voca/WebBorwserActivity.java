/*
 * Loads the intent's data URI in a WebView and shows the LOADING_TEXT extra in a loading view,
 * which an anonymous WebViewClient hides once a page finishes loading.
 */
package com.belrelia.video.voca;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;

// Shows the web page it is given; LOADING_TEXT shows until the page has loaded.
public class WebBorwserActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.webview);

		final View loading = findViewById(VideoResourceIds.loading);
		((TextView) findViewById(VideoResourceIds.loading_text)).setText(getIntent().getStringExtra("LOADING_TEXT"));

		WebView webView = (WebView) findViewById(VideoResourceIds.webview);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				loading.setVisibility(View.GONE);
			}
		});
		// The intent must carry a data URI, which is passed to the WebView as a string.
		webView.loadUrl(getIntent().getData().toString());
	}
}
