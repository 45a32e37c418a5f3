/*
 * Builds the caption panel's window and publishes its views as static fields for other classes to
 * fill and update. The constructor must run before the static showing methods, since they go
 * through the shared PanelWindow. That window adds itself above the anchor's window.
 */
package com.belrelia.video;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

// The caption list panel: the script's lines (VideoPlayer fills the list), its header buttons, and the
// progress of a caption translation or export (translate/TranslateTask, scripts/CaptionExportTask).
public final class ScriptPanel {
	private static PanelWindow window;
	private static ListView listView;
	private static ScriptPanelListener listener;

	public static View scriptFrame;
	public static View contentView;
	public static ProgressBar progressBar;
	public static TextView progressText;
	public static ImageView shareButton;
	public static ImageView iconView;
	// the header's buttons (in playerMode 2 VideoPlayer sets them from its attached panel)
	public static ImageView homeButton;
	public static ImageView menuButton;
	public static ImageView settingButton;

	public ScriptPanel(View anchor) {
		window = new PanelWindow(anchor, LayoutRes.on_screen_script, Gravity.BOTTOM,
				WindowManager.LayoutParams.MATCH_PARENT, StyleRes.Animation_OnScreenScript);
		scriptFrame = window.findViewById(VideoResourceIds.script_frame_view);
		listView = (ListView) window.findViewById(VideoResourceIds.script_list_view);
		contentView = listView;
		progressBar = (ProgressBar) window.findViewById(VideoResourceIds.progress);
		progressText = (TextView) window.findViewById(VideoResourceIds.video_status);
		shareButton = (ImageView) window.findViewById(VideoResourceIds.caption_share);
		shareButton.setOnClickListener(new CaptionShareClickListener());
		iconView = (ImageView) window.findViewById(VideoResourceIds.script_indicator);
		// Only the menu button is looked up from this layout. homeButton and settingButton are
		// left as they were.
		menuButton = (ImageView) window.findViewById(VideoResourceIds.script_header_menu);
	}

	public static void setListener(ScriptPanelListener panelListener) {
		listener = panelListener;
	}

	public static ListView getListView() {
		return listView;
	}

	/**
	 * Call this after the display changes size; it does nothing while the panel is hidden.
	 */
	public static void refresh() {
		window.refresh();
	}

	public static boolean isShowing() {
		return window.showing;
	}

	/**
	 * If the anchor has no window yet, PanelWindow retries the show once the anchor is attached.
	 */
	public static void setShowing(boolean show) {
		window.setShowing(show);
	}
}
