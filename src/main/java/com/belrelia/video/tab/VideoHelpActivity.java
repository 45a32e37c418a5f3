/*
 * Help screen that opens straight into dialog 2, whose buttons each get a listener object built
 * from this activity. The static helpers act on an activity instance. showWebHelp swaps in a web
 * view layout, shows a loading view and loads the help address; showWebView later hides the
 * loading view and reveals the page, and the web view client built from this activity sits between
 * those two steps. Other helpers start the YouTube app for a video id, or start the player with a
 * remote demo video and its subtitle script, choosing a Korean or an English pair from the default
 * locale.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.Settings;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;

import java.util.Locale;

public class VideoHelpActivity extends Activity {

	View loadingView;
	WebView webView;
	Handler handler;
	String helpUrl;
	boolean loaded;
	TextView loadingText;
	String loadingMessage;
	String TAG = "VideoHelp";
	private String youtubeUrl = "http://www.youtube.com/";
	private String youtubeWatchUrl = "http://www.youtube.com/watch?v=URDKhWoJCco";
	/**
	 * Replaced in onCreate by the help video id from the string resources.
	 */
	String videoId = "N_GOQHtWfF8";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoId = getString(StringResources.voca_help_vid);
		// Dialogs 1 and 2 are built identically; onCreate shows only dialog 2.
		showDialog(2);
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		switch (which) {

  
		case 1:
			return new AlertDialog.Builder(this)
					.setTitle(StringResources.voca_video_help_dialog)
					.setMessage(StringResources.voca_video_help_dialog_info)
					.setPositiveButton(StringResources.voca_video_help_dialog_ok, new VideoHelpOptionListener(this))
					.setNegativeButton(StringResources.voca_video_help_dialog_no, new VideoHelpDialogListener(this))
					.create();
			
		case 2:
			return new AlertDialog.Builder(this)
					.setTitle(StringResources.voca_video_help_dialog)
					.setMessage(StringResources.voca_video_help_dialog_info)
					.setPositiveButton(StringResources.voca_video_help_dialog_ok, new VideoHelpOptionListener(this))
					.setNegativeButton(StringResources.voca_video_help_dialog_no, new VideoHelpDialogListener(this))
					.create();
		}
		// Any other id gets no dialog.
		return null;
	}

	// Plays the video in the YouTube app, or tells the user to install it.
	static void playYouTubeVideo(VideoHelpActivity activity, String id) {
		// The vnd.youtube scheme targets the YouTube app; when no activity matches it, a long
		// toast asks the user to install the app, and no intent is started.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
		if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
			String message = activity.getString(StringResources.install_youtube);
			Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
		} else {
			activity.startActivity(intent);
		}
	}

	// Shows the loading view and starts loading the help page in the web view.
	static void showWebHelp(VideoHelpActivity activity) {
		// Sets the fields that showWebView and onKeyDown rely on; until it runs, webView and
		// loadingView are null.
		activity.handler = new Handler();
		activity.loadingMessage = "Help\nLoading...";
		activity.helpUrl = Settings.helpUrl;
		activity.setContentView(LayoutRes.webview);
		activity.webView = (WebView) activity.findViewById(VideoResourceIds.webview);
		activity.loadingView = activity.findViewById(VideoResourceIds.loading);
		activity.loadingText = (TextView) activity.findViewById(VideoResourceIds.loading_text);
		if (activity.loadingMessage.length() != 0 || activity.loadingMessage != null) {
			activity.loadingText.setText(activity.loadingMessage);
		}
		// The client receives this activity; showWebView is the step that reveals the page.
		activity.webView.setWebViewClient(new VideoHelpController(activity));
		WebSettings settings = activity.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		// The loading view stays visible and the web view hidden until showWebView swaps them.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.webView.loadUrl(activity.helpUrl);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// Hides the loading view and shows the loaded page.
	static void showWebView(VideoHelpActivity activity) {
		// Needs showWebHelp to have run first, because it dereferences loadingView and webView.
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.setFocusable(false);
		activity.webView.setVisibility(View.VISIBLE);
		activity.loadingView.setFocusable(true);
		activity.webView.requestFocus();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		
		// Before showWebHelp runs, webView is null and keys get the default handling.
		if (webView == null)
			return super.onKeyDown(keyCode, event);
		
		// Back steps through the web history first, and falls through to the default handling only
		// on the first page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static void playDemo(Context context) {
		// The demo video and subtitle URLs are both built on Settings.scriptHost.
		final String u = Settings.scriptHost + "/video/manual/player/smart_video.mp4";
		final String s = Settings.scriptHost + "/video/manual/player/smart_video.smi";
		playVideo(context, u, s);
	}

	public static void playLocalizedDemo(Context context) {
		String u = Settings.scriptHost + "/video/manual/player/smart_video_en.mp4";
		String s = Settings.scriptHost + "/video/manual/player/smart_video_en.smi";
		// Locale.KOREAN is language only while Locale.KOREA also has a country, and equals
		// compares both, so both are checked; a default of ko_KR matches the second.
		if (Locale.getDefault().equals(Locale.KOREAN)
				|| Locale.getDefault().equals(Locale.KOREA)
			  ) {
			u = Settings.scriptHost + "/video/manual/player/smart_video_kr.mp4";
			s = Settings.scriptHost + "/video/manual/player/smart_video_kr.smi";
		}
		playVideo(context, u, s);
	}

	private static void playVideo(Context context, String u, String s)  {
		Intent videoIntent = new Intent(context, VideoPlayer.class);
		// NEW_TASK is needed when starting from a non-activity context, and CLEAR_TASK clears that
		// task so the player becomes its root.
		videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// A custom mime type plus the video_demo and script_file extras tell the player this is a
		// demo with a subtitle script.
		videoIntent.setDataAndType(Uri.parse(u), "belrelia/help");
		videoIntent.putExtra("video_url", u);
		videoIntent.putExtra("video_demo", true);
		videoIntent.putExtra("script_file", s);
	
		context.startActivity(videoIntent);
	}

}
