/*
 * Builds and toggles a floating menu window laid over the video player. The constructor inflates
 * the menu layout into an OverlayFrame and wires touch listeners to the header tabs, body views
 * and pin image. It stores the window, params and views in static fields that the static methods
 * then use, so an instance must exist before any of them is called. setVisible adds or removes
 * that frame through the WindowManager, sizing it from the display, orientation and ad banner.
 */
package com.belrelia.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrelia.libs.ads.AdsManager;
import com.belrelia.video.utils.AppInit;

import java.util.HashMap;

public final class MenuOverlay {
	/**
	 * Receives message 1 when showing is requested before the anchor has a window token.
	 */
	private final static Handler messageHandler = new VisibilityHandler();
	/**
	 * Tracks whether the frame is currently added to the window manager; setVisible changes it
	 * only when the target differs.
	 */
	private static boolean visible = false;
	private static WindowManager windowManager;
	private static WindowManager.LayoutParams layoutParams;
	static ImageView moreImage;
	private static TextView bodyText;
	private static TextView helpText;
	private static ScrollView helpScroll;
	private static WebView bodyWeb;
	TextView headerTab1;
	TextView headerTab2;
	TextView headerTab3;
	private final LayoutInflater inflater;
	private static OverlayFrame overlayFrame;
	private static VisibilityListener listener;
	private static Context context;
	private static View anchorView; // where this MenuOverlay was created
	private HashMap extras = new HashMap();
	static String encoding = "utf-8";
	static boolean pinned = false;
	static String imageCachePath = "/sdcard/MEDIAAPP/img_cache/";

	/* See if the overlay is visible. */
	public static boolean isShowing() {
		return visible;
	}

    public MenuOverlay(final View anchor) {
		// Each new instance overwrites the shared static context, window manager, anchor and
		// views, so the most recent overlay is the one the static methods act on.
		context = anchor.getContext();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		anchorView = anchor;

		// TYPE_APPLICATION_PANEL attaches to an app window, which is why setVisible copies the
		// anchor's window token into these params. Top-left gravity makes x and y offsets from
		// that corner.
		WindowManager.LayoutParams layoutParams =  new WindowManager.LayoutParams(
	                WindowManager.LayoutParams.WRAP_CONTENT,
	                WindowManager.LayoutParams.WRAP_CONTENT);
	        // This flag lets the frame receive ACTION_OUTSIDE for touches beyond it.
	        layoutParams.flags =
	                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
	        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
	        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
	        layoutParams.format = PixelFormat.TRANSLUCENT;
	        
	        layoutParams.windowAnimations = StyleRes.Animation_OnScreenMenu;
	        MenuOverlay.layoutParams = layoutParams;

		final OverlayFrame view = new OverlayFrame(this, context);
		view.setLayoutParams(layoutParams);
		inflater.inflate(LayoutRes.on_screen_ar, view);

		headerTab1 = (TextView) view.findViewById(VideoResourceIds.ar_text_header);
		headerTab2 = (TextView) view.findViewById(VideoResourceIds.ar_text_header2);
		headerTab3 = (TextView) view.findViewById(VideoResourceIds.ar_text_header3);
		moreImage = (ImageView) view.findViewById(VideoResourceIds.ar_menu_more);
	        helpText = (TextView) view.findViewById(VideoResourceIds.ar_text_help);
		helpScroll = (ScrollView) view.findViewById(VideoResourceIds.ar_text_scroll);
		bodyText = (TextView) view.findViewById(VideoResourceIds.ar_text_body);
	        bodyWeb = (WebView) view.findViewById(VideoResourceIds.ar_web_body);
		bodyText.setOnTouchListener(new BodyTextTouchListener(this));
		bodyWeb.setOnTouchListener(new BodyTextTouchListener(this));
		headerTab1.setOnTouchListener(new HeaderTab1Listener(this));
		headerTab2.setOnTouchListener(new HeaderTab2Listener(this));
		headerTab3.setOnTouchListener(new HeaderTab3Listener(this));
		moreImage.setOnTouchListener(new MoreImageTouchListener(this));
		
		final WebSettings webSettings = bodyWeb.getSettings(); 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setLightTouchEnabled(true);
		
		overlayFrame = view;
		
		// Exactly one of the two body views is visible: the WebView when webFormat is set,
		// otherwise the scrollable help text.
		if( VideoPlayer.webFormat ) {
			helpScroll.setVisibility(View.GONE);
			bodyWeb.setVisibility(View.VISIBLE);
		} else {
			bodyWeb.setVisibility(View.GONE);
			helpScroll.setVisibility(View.VISIBLE);
		}
		
		AppInit.init(context);
	}

	public static void setText(String s)
	{
		// Parses the string as HTML with no image getter and with HtmlTagHandler for tags Html
		// doesn't know.
		bodyText.setText(
			Html.fromHtml(s, null, new HtmlTagHandler()),
			TextView.BufferType.SPANNABLE
			);
	}
	
	public static void loadUrl(String page) {
		encoding="utf-8";
		bodyWeb.setBackgroundColor(0x00000000);
		String data = "<html>" +
			"<meta http-equiv=\"Content-Type\" content=\"text/html; " + encoding + "\">" +
			"<body>" +
			page +
			"</body></html>"
			;
		// The asset base URL makes relative references in the page resolve into the app's assets
		// folder.
		bodyWeb.loadDataWithBaseURL("file:///android_asset/", data, "text/html", encoding, null);
	}	
	
	public static void setListener(VisibilityListener listener) {
		MenuOverlay.listener = listener;
	}

	public static void setVisible(boolean target) {
		// Dropping any pending message 1 first means a newer call replaces an earlier deferred
		// show.
		messageHandler.removeMessages(1);

		// Without a window token the panel can't be added yet, so showing is handed to
		// messageHandler and visible is left unchanged.
		if ( target && anchorView.getWindowToken() == null) {
			messageHandler.sendEmptyMessage(1);
		} else if (visible != target) {
			visible = target;
			if (target) {
				
				if (layoutParams.token == null) {
					layoutParams.token = anchorView.getWindowToken();
				}

				windowManager.addView(overlayFrame, layoutParams);
				if (anchorView.getWindowToken() != null) {
					Display display = windowManager.getDefaultDisplay();

					layoutParams.x = 0;
					layoutParams.y = 0;

					// Width is three quarters of the display minus 2, with integer division first.
					// A 1080-pixel display gives 1080/4 = 270, times 3 = 810, minus 2 = 808.
					layoutParams.width = display.getWidth()/4*3 - 2;
					if( VideoPlayer.isLandscape ) {
						layoutParams.width = display.getWidth()/4*3 - 2;
						layoutParams.height = display.getHeight();
					} else {
						layoutParams.width = display.getWidth();
						if( AdsManager.myAdsView.isShown() ) 
							layoutParams.height = VideoPlayer.renderHeight + AdsManager.myAdsView.getHeight();
						else 
							layoutParams.height = VideoPlayer.renderHeight;
					}

					// The params were already consumed by addView, so the new size and position
					// reach the window only through updateViewLayout.
					if (MenuOverlay.visible)
						windowManager.updateViewLayout(overlayFrame, layoutParams);
					}
				} else {
					try {
						// Removal failures are printed and swallowed, and visible stays false
						// regardless.
						windowManager.removeView(overlayFrame);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}		
	}
	
	public static void unpin() {
		pinned = false;
		moreImage.setBackgroundResource(DrawableResources.ic_pin_off);
	}
	
	public static void showHelp() {
		if( helpText != null )
			helpText.setVisibility(View.VISIBLE);
	}
	
	public static void hideHelp() {
		if( helpText == null ) return;
		// Returns early when the help text is absent or already not shown. INVISIBLE keeps its
		// layout space, unlike GONE.
		if( helpText.isShown() == false ) return;
		helpText.setVisibility(View.INVISIBLE);
		helpText.setBackgroundResource(ColorResources.transparent_background_7);		
	}
	
	public static void pin() {
		pinned  = true;
		VideoPlayer.holdMenu();
		moreImage.setBackgroundResource(DrawableResources.ic_pin_on);
	}

	static boolean handleKey(KeyEvent event) {
		boolean handled = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			// Consumed without any further action.
			break;
		case KeyEvent.KEYCODE_BACK:
			// BACK acts only on release, but its press is consumed too. Playback resumes only
			// while input isn't locked.
			if (event.getAction() == KeyEvent.ACTION_UP) {
				setVisible(false);
				if (!VideoPlayer.inputLocked) VideoPlayer.resumePlayback();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Volume keys have no action check, so the press and the release of one key each
			// adjust the volume.
			VideoPlayer.adjustVolume(-1);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			VideoPlayer.adjustVolume(1);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
	
}
