/*
 * Static helpers for the player's activities: storage-state messages, content queries, duration
 * text, network checks, edition detection and store intents. Network state flows one way:
 * isUrlOnline asks checkNetworkType about the active network, which also rewrites the shared
 * networkType, and only then probes the URL over HTTP. NetworkCheckTask runs that probe on a
 * worker thread and reads networkType afterwards. formatDuration reuses one static builder,
 * formatter and argument array on every call.
 */
package com.belrelia.video.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.StringResources;
import com.belrelia.video.tab.ScanningProgress;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Formatter;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class AppUtils {
	/**
	 * Last storage state logged by the fallback branch of showSdCardStatus, so repeated calls in
	 * the same unexpected state log it once.
	 */
	private static String sdCardState;
	/**
	 * The builder, formatter and argument array are shared by every formatDuration call, so calls
	 * must not overlap across threads.
	 */
	private static StringBuilder formatBuilder = new StringBuilder();
	private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	private static final Object[] formatArgs = new Object[5];
	public static int thumbWidth = 150;
	public static int thumbHeight = 100;
	public static int coverWidth = 170;
	public static int coverHeight = 150;
	// 1 = mobile, 2 = wifi, 0 = other or offline
	public static int networkType = 0;

	/**
	 * Picks a title and message from the external storage state, starting from the generic error
	 * pair. It then shows the message in the activity's own layout when that layout has an
	 * sd_message view, and as a long toast otherwise.
	 */
	public static void showSdCardStatus(final Activity activity) {
		int titleId = StringResources.sdcard_error_title;
		int messageId = StringResources.sdcard_error_message;

		String state = Environment.getExternalStorageState();

		if ( state.equals(Environment.MEDIA_SHARED) || state.equals(Environment.MEDIA_UNMOUNTED) ) {
			titleId = StringResources.sdcard_busy_title;
			messageId = StringResources.sdcard_busy_message;
		} 
		else if ( state.equals(Environment.MEDIA_REMOVED) ) {
			titleId = StringResources.sdcard_missing_title;
			messageId = StringResources.sdcard_missing_message;
		} 
		else if ( state.equals(Environment.MEDIA_MOUNTED) ) {
			// A mounted card launches the scanning screen with request code 11, which comes back
			// to the activity in its result callback.
			activity.setTitle("");
			Intent scanner = new Intent();
			scanner.setClass(activity, ScanningProgress.class);
			activity.startActivityForResult(scanner, 11);
		}
		else {
			// Unrecognised states are logged only when they differ from the last one logged.
			if (TextUtils.equals(sdCardState, state) == false) {
				sdCardState = state;
				Log.d("VideoUtils", "sd card: " + state);
			}
		}

		activity.setTitle(titleId);
		View v = activity.findViewById(VideoResourceIds.sd_message);
		// In the full layout the message replaces the list: the icon and text become visible, and
		// the list and button bar are hidden.
		if (v != null) {
			v.setVisibility(View.VISIBLE);
			View g = (View)activity.findViewById(VideoResourceIds.sd_icon);
			if (g != null) g.setVisibility(View.VISIBLE);
			g = (View)activity.findViewById(android.R.id.list);
			if (g != null) g.setVisibility(View.GONE);
			g = (View)activity.findViewById(VideoResourceIds.buttonbar);
			if (g != null) g.setVisibility(View.GONE);
			TextView tv = (TextView)activity.findViewById(VideoResourceIds.sd_message);
			tv.setText(messageId);
		}
		else {
			Log.d("VideoUtils", "sd card: " + state);
			Toast toast = Toast.makeText(activity.getBaseContext(), 
					messageId, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Returns null when there is no resolver or when the provider rejects the query with
	 * UnsupportedOperationException; other exceptions reach the caller.
	 */
	private static Cursor safeQuery(Context context, Uri uri) {
		Cursor c = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			if (resolver == null) {
				return null;
			}
			c = resolver.query(uri, null, null, null, null);
		} catch (UnsupportedOperationException ex) {
		}
		return c;
	}

	public static Cursor query(Context context, Uri uri) {
		return safeQuery(context, uri);
	}

	/**
	 * @param totalSec	Duration in seconds.
	 * @return	Formatted Duration string
	 */
	public static String formatDuration(Context context, long totalSec) {

		// Hours appear only from 3600 seconds up; below that the short format string is chosen.
		final String durationformat = context.getString(totalSec < 3600 ? StringResources.durationformatshort : StringResources.durationformatlong);

		formatBuilder.setLength(0);

		// Five values are filled so either format string can pick the ones it needs. For 3725
		// seconds they are 1, 62, 2, 3725 and 5: hours, total minutes, minutes within the hour,
		// total seconds and seconds within the minute.
		int i = 0;
		formatArgs[i++] = totalSec / 3600;
		formatArgs[i++] = totalSec / 60;
		formatArgs[i++] = (totalSec / 60) % 60;
		formatArgs[i++] = totalSec;
		formatArgs[i++] = totalSec % 60;

		return formatter.format(durationformat, formatArgs).toString();
	}

	/**
	 * Resets networkType to 0 first, so a failed check never leaves a stale value. Roaming,
	 * disconnected or null network info counts as offline, and any other connected network counts
	 * as online. networkType becomes 1 or 2 only when both the type constant and its type name
	 * match mobile or wifi.
	 */
	public static boolean checkNetworkType(NetworkInfo ni) {
		boolean isOnline = false;
		networkType = 0;

		if ((ni != null) && (ni.isConnected()) && (!ni.isRoaming())) {
			// A mobile network whose name is neither spelling falls to the last branch: it is
			// online with networkType left at 0.
			if ((ni.getType() == ConnectivityManager.TYPE_MOBILE) && ((ni.getTypeName().equals("mobile")) || (ni.getTypeName().equals("MOBILE")))) {																		
				isOnline = true;
				networkType = 1;
			} else if ((ni.getType() == ConnectivityManager.TYPE_WIFI) && (ni.getTypeName().equals("wifi") || (ni.getTypeName().equals("WIFI")))) {
				isOnline = true;
				networkType = 2;
			}
			else {
				isOnline = true;
			}
		}
		else {
			isOnline = false;
		}

		return isOnline;
	}

	/**
	 * Maps the app's package name to an edition number in VideoPlayer.editionType; several names
	 * share a number, and any unlisted name gets 3.
	 */
	public static void detectEdition(final Context context) {
		String pkgName = context.getPackageName();
		
		if ( "com.belrelia.video.free".equals(pkgName) ) {
			VideoPlayer.editionType = 0;
		}
		else if ( "com.belrelia.video.full".equals(pkgName) ) {
			VideoPlayer.editionType = 1;
		}
		else if ( "com.belrelia.video".equals(pkgName) ) {
			VideoPlayer.editionType = 1;
		}
		else if ( "com.tempos.superz.free".equals(pkgName) ) {
			VideoPlayer.editionType = 10;
		}
		else if ( "com.tempos.superz.full".equals(pkgName) ) {
			VideoPlayer.editionType = 10;
		}
		else if ( "com.tempos.superz.g1".equals(pkgName) ) {
			VideoPlayer.editionType = 12;
		}
		else if ( "com.tempos.superz.g2".equals(pkgName) ) {
			VideoPlayer.editionType = 13;
		}
		else if ( "com.tempos.superz.v1".equals(pkgName) ) {
			VideoPlayer.editionType = 14;
		}
		else if ( "com.tempos.superz.k1".equals(pkgName) ) {
			VideoPlayer.editionType = 15;
		}
		else {
			VideoPlayer.editionType = 3;
		}
	}

	/**
	 * True when at least one activity accepts a plain intent with this action under
	 * MATCH_DEFAULT_ONLY.
	 */
	public static boolean isIntentHandled(final Context context, final String intentAction) {
		final Intent testIntent = new Intent(intentAction);
		final PackageManager packageManager = context.getPackageManager();
		return (packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0);
	}

	/**
	 * 
	 * Checks that T-Store is installed and creates an intent that opens the product view.
	 * 
	 * @return Intent to the T-Store product view, or null
	 */
	public static Intent createTStoreIntent(final Context context, final String productId) {

		Intent mIntentPa = null;
		File f = new File("/data/data/com.skt.skaf.A000Z00040");
		if (f.isDirectory() == false) {
			Log.w("MARKET", "No T-Store Install Program");
			return mIntentPa;
		}

		PackageManager pm = context.getPackageManager();
		mIntentPa = new Intent();

		if (pm == null) {
			return null;
		}

		mIntentPa = pm.getLaunchIntentForPackage("com.skt.skaf.A000Z00040");

		// Turns the launch intent into an explicit single-top call to the store's main class, with
		// the product path as a byte-array extra and a requester id.
		if (mIntentPa != null) {
			// Open market detail UI
			mIntentPa.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mIntentPa.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
			mIntentPa.setAction("COLLAB_ACTION");

			// Product ID
			byte[] uriData = ("PRODUCT_VIEW/" + productId + "/0").getBytes();
			mIntentPa.putExtra("com.skt.skaf.COL.URI", uriData);

			// Requester id
			mIntentPa.putExtra("com.skt.skaf.COL.REQUESTER", "A000Z00040");
		}

		return mIntentPa;
	}

	/**
	 * Returns at once; NetworkCheckTask reports the result later as a toast.
	 */
	public static void testNetworkAsync(final Context context) {
		NetworkCheckTask mNetworkCheckTask = new NetworkCheckTask(context, Settings.networkCheckHost);
		mNetworkCheckTask.execute();
	}

	/**
	 * Blocks on the network, so it is reached from NetworkCheckTask's background thread. It
	 * returns true only on HTTP status 200. A timeout, a protocol or I/O error, or any other
	 * status gives false, and the wait for a connection is limited to 3000 ms.
	 */
	private static boolean isUrlReachable(final String url) {
		if (Build.VERSION.SDK_INT < 11) {
			try {
				HttpGet httpGet = new HttpGet(url);
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == 200)
					return true;
			} catch (SocketTimeoutException e) {
				Log.w("NET", "Network Unrechable");
				e.printStackTrace();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		else {
			try {

				HttpGet httpGet = new HttpGet(url);
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 3000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				HttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == 200)
					return true;
			} catch (SocketTimeoutException e) {
				Log.w("NET", "Network Unrechable");
				e.printStackTrace();

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();

			}
		}
		return false;
	}

	/**
	 * Checks the active network first, which also updates networkType, and probes the URL only
	 * when that check reports online.
	 */
	public static boolean isUrlOnline(final Context context, final String url) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (!checkNetworkType(ni))
			return false;
		else
			return isUrlReachable(url);
	}

	/**
	 * Masking with SCREENLAYOUT_SIZE_MASK keeps only the size bits, so the result equals one of
	 * the Configuration SCREENLAYOUT_SIZE constants.
	 */
	public static int getScreenLayoutSize(final Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		return screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
