/*
 * Reads a JSON caption list from a URL or a file and writes one row per caption start time into
 * the script database, all within one transaction. A first-track load fills the text, end time and
 * track name. A second-track load writes its text into the translation columns of the rows with
 * the same times. storedTimes survives a call made with keepCache, so the next call updates rows
 * at times already stored; a call without keepCache sets hasScript and empties the set.
 */
package com.belrelia.video.loader;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;

// Loads a TED talk's captions (TED's subtitles answer: {"captions":[{"startTime":ms,"duration":ms,
// "content":text}, ...]}) into the script database. TEDCC1 is the first track (the cached English
// captions when keepCache is set), TEDCC2 the translation stored beside it at the same times.
public final class ScriptLoader {
	private String logTag = "TED Script";

	// the English captions' URL, the talk's prelude (ms added to each caption's time), and
	// "reload even when the store holds this video"
	public static String cachedUrl = null;
	public static int timeOffset = 0;
	public static boolean scriptLoaded = false;

	private final Context context;
	private final HashSet<String> storedTimes = new HashSet<String>();

	public ScriptLoader(VideoPlayer player) {
		context = player.getBaseContext();
	}

	public final void load(String track, boolean keepCache) {
		boolean second = "TEDCC2".equals(track);
		// Only the first track with keepCache reads cachedUrl; every other call reads
		// ScriptDatabase.scriptFile.
		String url = !second && keepCache ? cachedUrl : ScriptDatabase.scriptFile;
		ScriptDatabase.track1 = "TEDCC1";
		ScriptDatabase.track2 = second ? track : null;
		ScriptDatabase.track3 = null;

		// A URL starting with "http" is downloaded and anything else is read as a path or file
		// URI; a null or empty result only logs the warning.
		String script = url == null ? null : url.startsWith("http") ? HttpClientHolder.download(url) : HttpClientHolder.readFile(url);
		if (script == null || "".equals(script)) {
			Log.w(logTag, "WARNING: No TED Script File");
		} else {
			ScriptDatabase.beginTransaction();
			try {
				JSONArray captions = new JSONObject(script).getJSONArray("captions");
				for (int i = 0; i < captions.length(); i++) {
					SubtitleScriptLoader2.lineCount++;
					JSONObject caption = captions.getJSONObject(i);
					// Example: startTime 12500 with timeOffset 3000 gives 15500, stored as "15500"
					// in DAY and shown from 15 whole seconds in KW_PT2.
					int time = caption.getInt("startTime") + timeOffset;
					String day = Integer.toString(time);
					ContentValues values = new ContentValues();
					values.put("DAY", day);
					values.put("KW_PT2", AppUtils.formatDuration(context, time / 1000));
					if (second) {
						values.put("KE_MN", caption.getString("content"));
						values.put("KW_PNS", track);
					} else {
						values.put("KEY_EXAMPLE", caption.getString("content"));
						values.put("LEVEL", ScriptDatabase.track1);
						// The end time is the start plus the duration, or the start alone when
						// duration is missing, since optInt gives 0.
						values.put("KW_PT1", Integer.toString(time + caption.optInt("duration")));
						// Only the first caption stored in the session carries the video path.
						if (storedTimes.isEmpty()) {
							values.put("KW_SPARE1", VideoPlayer.videoPath);
						}
					}
					// add is false for a time already seen, so that caption updates every row with
					// that DAY instead of adding a second row; two captions starting at the same
					// time merge into one.
					if (storedTimes.add(day)) {
						ScriptDatabase.insertRow(values);
					} else {
						ScriptDatabase.updateRow(day, values);
					}
				}
				ContentValues info = new ContentValues();
				info.put("KW_SPARE2", second ? "12" : "1");
				// For a first-track load this gives "TEDCC1&null&null", because null tracks are
				// joined as the text null.
				info.put("KW_SPARE3", ScriptDatabase.track1 + "&" + ScriptDatabase.track2 + "&" + ScriptDatabase.track3);
				ScriptDatabase.updateInfo("1", info);
				ScriptDatabase.setTransactionSuccessful();
				SubtitleScriptLoader2.captionLevel = second ? 12 : 1;
			} catch (Exception e) {
				// Any JSON or database error skips setTransactionSuccessful, so endTransaction
				// rolls back every row written in this call.
				Log.w(logTag, "Invalid TED Script");
			} finally {
				ScriptDatabase.endTransaction();
			}
		}
		if (!keepCache) {
			VideoPlayer.hasScript = !storedTimes.isEmpty();
			storedTimes.clear();
			SubtitleScriptLoader2.loaded = true;
		}
	}
}
