/*
 * Shows the movie title as a separate panel window laid over the player, added and removed through
 * the WindowManager. The constructor inflates the title layout into a TitleOverlayLayout and keeps
 * the text views and the showing flag in static fields. Because of this, the static setTitle and
 * isShowing act on whichever instance was built last, and one must be built before they are
 * called. setShowing adds the window and stretches it to the full display, and it defers the show
 * through the handler while the anchor view has no window token.
 */
package com.belrelia.video;

import android.content.Context;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class OnScreenTitle {
	/**
	 * Message 1 is the deferred show request that setShowing posts and clears.
	 */
	private final Handler handler = new TitleHandler(this);

	private final LayoutInflater inflater;

	public final TitleOverlayLayout container;

	private TitleListener listener;

	private WindowManager.LayoutParams layoutParams;

	public static View anchorView;
	public static View titlePanel;
	public static View titleView;
	private static TextView playerTitle;
	private static TextView titleText;
	private static TextView infoText;

	private static boolean showing = false;

	final Context context;
	private ImageView iconView;
	private ImageView shareView;
	public final WindowManager windowManager;

	public OnScreenTitle(View view) {
		context = view.getContext();
		inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager =
				(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		anchorView = view;

		// -2 is WRAP_CONTENT; the width is then widened to MATCH_PARENT (-1), format -3 is
		// PixelFormat.TRANSLUCENT, and the window sits at the top, centered horizontally.
		WindowManager.LayoutParams screenParams =
				new WindowManager.LayoutParams(
						-2, -2);
		screenParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		screenParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		screenParams.width = -1;
		screenParams.height = -2;
		screenParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		screenParams.format = -3;
		screenParams.windowAnimations = StyleRes.Animation_OnScreenTitle;
		layoutParams = screenParams;

		TitleOverlayLayout titleContainer = new TitleOverlayLayout(this, context);
		titleContainer.setLayoutParams(screenParams);
		inflater.inflate(LayoutRes.on_screen_title, titleContainer);
		titlePanel = titleContainer.findViewById(VideoResourceIds
				.video_title_panel);
		titleView = titleContainer.findViewById(VideoResourceIds
				.video_title_view);

		iconView = (ImageView) titleContainer
				.findViewById(VideoResourceIds.video_icon);
		playerTitle = (TextView) titleContainer
				.findViewById(VideoResourceIds.player_title);
		titleText = (TextView) titleContainer
				.findViewById(VideoResourceIds.video_title);
		infoText = (TextView) titleContainer
				.findViewById(VideoResourceIds.video_info);
		shareView = (ImageView) titleContainer
				.findViewById(VideoResourceIds.video_share);
		iconView.setOnTouchListener(new IconTouchListener(this, (byte) 0));
		titleText.setOnTouchListener(new TitleTouchListener2(this, (byte) 0));
		shareView.setOnClickListener(new ShareClickListener(this, (byte) 0));

		// Player kind 2 swaps in a different title logo; other kinds keep the inflated icon.
		boolean bool = VideoPlayer.playerKind == 2;
		if (bool)
			iconView.setImageResource(DrawableResources.tempos_title_logo);

		container = titleContainer;
	}

	public static boolean isShowing() {
		return showing;
	}

	public static void setTitle(String titleStr) {
		// A null or empty title shows the player title label instead; the info line is hidden on
		// every call.
		if ((titleStr == null) || (titleStr.equals("")))
			playerTitle.setVisibility(View.VISIBLE);
		else
			playerTitle.setVisibility(View.GONE);
		titleText.setText(titleStr);
		infoText.setVisibility(View.GONE);
	}


	public final void setListener(TitleListener titleListener) {
		listener = titleListener;
	}

	public final void setShowing(boolean showTitle) {
		// Clearing first keeps at most one deferred request queued.
		handler.removeMessages(1);
		if ((showTitle) && (OnScreenTitle.anchorView.getWindowToken() == null)) {
			// Not attached yet; the handler retries later
			handler.sendEmptyMessage(1);
		} else {
			// A request for the current state is ignored, which keeps addView from being called
			// twice for the same window.
			if (showing == showTitle)
				;
			else {
				showing = showTitle;
				if (showTitle) {
					titleView.setVisibility(View.VISIBLE);
					windowManager.addView(container, layoutParams);
					// Once added, the window is resized to the display's full width and height,
					// with its origin at 0,0.
					if (OnScreenTitle.anchorView.getWindowToken() != null) {
						Display display = windowManager.getDefaultDisplay();
						layoutParams.x = 0;
						layoutParams.y = 0;
						layoutParams.width = display.getWidth();
						layoutParams.height = display.getHeight();
						if (showing) {
							windowManager.updateViewLayout(container,
									layoutParams);
						}
					}
				} else {
					// removeView throws if the container is not attached, so that failure is
					// logged instead of propagated.
					try {
						windowManager.removeView(container);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	// Back hides the title; volume keys adjust the volume
	boolean handleKeyEvent(KeyEvent event) {
		// Back (4) is consumed on both press and release but hides the title only on release
		// (action 1, ACTION_UP); 24 and 25 are volume up and volume down.
		switch (event.getKeyCode()) {
			case 4:
				boolean res = event.getAction() == 1;
				if (res)
					setShowing(false);
				break;
			case 24:
				VideoPlayer.adjustVolume(1);
				return true;
			case 25:
				VideoPlayer.adjustVolume(-1);
				return true;
			default:
				return false;
		}

		return true;
	}
}
