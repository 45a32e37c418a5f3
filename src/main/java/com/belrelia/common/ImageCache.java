package com.belrelia.common;

import android.util.Log;

import com.belrelia.libs.lazylist.LazyImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * The thumbnails (the lazy loader or a map of loaded bitmaps) and the current video,
 * which the detail screen hands to the favourites and downloads list.
 */
public final class ImageCache {

	public static boolean useLazyLoader = true;
	public static LazyImageLoader lazyLoader;
	public static Map bitmapCache = new HashMap();
	public static ImageCache instance = new ImageCache();

	// the current video
	public static String currentFolder;		// video id
	public static String currentName;		// title
	public static String currentSubName;	// author
	public static String currentDate;		// view count
	public static String currentImageFile;	// thumbnail URL
	public static String currentAudioFile;	// stream URL
	public static String currentScriptFile;	// caption (script) URL
	public static String currentAuth;		// talk script URL
	public static String currentLang;		// caption language
	public static String currentSubType;	// caption prelude
	public static boolean currentScriptChanged;
	public static String videoDescription;
	public static String videoDuration;

	public static void log(String message) {
		Log.d("myTube", message);
	}

	public void clear() {
		bitmapCache.clear();
	}
}
