/*
 * Keeps the options menu as static state that the constructor sets, so the constructor must run
 * before any static method. setPreferenceScreen fills the main list. A click on a row there calls
 * openSubmenu, which puts a ListPreferenceAdapter for that preference in the second list and hides
 * the main one. closeSubmenu brings the main list back, and the PanelWindow shows and hides the
 * whole menu.
 */
package com.belrelia.video;

import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;

// The on-screen options menu: the player's list preferences; one opens its choices (ListPreferenceAdapter)
// in place of the list, and a choice that is already set closes them again.
public final class OptionsMenu {
	static BaseAdapter menuAdapter;
	private static OptionsMenu menu;
	private static PanelWindow window;
	private static ListView mainList;
	private static ListView subList;
	private static OptionsMenuListener listener;
	private final LayoutInflater inflater;

	/**
	 * Each new instance replaces the static menu, window and lists. The adapters built later
	 * inflate their rows through the instance in menu.
	 */
	public OptionsMenu(View anchor) {
		menu = this;
		inflater = LayoutInflater.from(anchor.getContext());
		window = new PanelWindow(anchor, LayoutRes.on_screen_menu, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
				WindowManager.LayoutParams.WRAP_CONTENT, StyleRes.Animation_OnScreenMenu);
		mainList = (ListView) window.findViewById(VideoResourceIds.menu_view);
		subList = (ListView) window.findViewById(VideoResourceIds.sub_menu);
	}

	public static void setPreferenceScreen(PreferenceScreen screen) {
		PreferenceMenuAdapter adapter = new PreferenceMenuAdapter(menu, screen);
		menuAdapter = adapter;
		mainList.setAdapter(adapter);
		mainList.setOnItemClickListener(adapter);
		closeSubmenu();
	}

	public static void setListener(OptionsMenuListener menuListener) {
		listener = menuListener;
	}

	/**
	 * Returns the recycled row when the list gives one. Otherwise it inflates the layout without
	 * attaching it to the parent, as an adapter's getView needs.
	 */
	final View inflateIfNeeded(View convertView, int layout, ViewGroup parent) {
		return convertView != null ? convertView : inflater.inflate(layout, parent, false);
	}

	static void openSubmenu(ListPreference preference) {
		ListPreferenceAdapter adapter = new ListPreferenceAdapter(menu, preference);
		subList.setAdapter(adapter);
		subList.setOnItemClickListener(adapter);
		mainList.setVisibility(View.GONE);
		subList.setVisibility(View.VISIBLE);
	}

	static void closeSubmenu() {
		subList.setVisibility(View.GONE);
		mainList.setVisibility(View.VISIBLE);
	}

	public static void refresh() {
		window.refresh();
	}

	public static boolean isShowing() {
		return window.showing;
	}

	/**
	 * Opening the menu always starts on the main list, even if a submenu was left open.
	 */
	public static void setShowing(boolean show) {
		if (show)
			closeSubmenu();
		window.setShowing(show);
	}
}
