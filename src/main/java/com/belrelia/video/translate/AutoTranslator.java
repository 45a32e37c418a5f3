/*
 * Keeps all its state in static fields shared with TranslateTask. initialize opens a cursor over
 * the caption rows, only track1's rows when one is set, and starts the task. loadRow copies one
 * row's columns into the fields; translateKeyExample splits the sentence into words; translateText
 * and searchWord ask the translate host over HTTP; getTranslationCache builds the gloss text.
 * cancel flags and stops the task, while closeDownloader aborts the fetch, closes the cursor and
 * makes an open player re-read its captions.
 */
package com.belrelia.video.translate;

import android.content.Context;
import android.database.Cursor;

import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.voca.ScriptParseException;
import com.belrelia.video.voca.ScriptServerException;
import com.belrelia.video.voca.UrlFetcher;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

// Drives TranslateTask: translates each caption line of the loaded script and looks up its words.
public final class AutoTranslator
{
	/**
	 * Volatile, so the value set by cancel() is visible to a reader on another thread without
	 * locking.
	 */
	static volatile boolean cancelled;
	public static boolean loaded;
	static boolean koreanTarget;
	static TranslateTask translateTask;
	static Context context;
	static int maxLength = 5000;
	static int cursorPosition;
	static int cursorCount;

	/**
	 * Keys of wordMeanings are looked up in lower case; translationCache maps an English text to
	 * its translation and is read before any request.
	 */
	static HashMap<String, String> wordMeanings;
	static HashMap<String, String> translationCache;

	static String keMn;
	static String keyExample;
	static String suggestText1;
	static String suggestText2;
	static String resultText;
	static String currentQuery;
	static String[] words;
	/**
	 * Slot 0 holds the word searched, slot 1 its meaning, which stays null until an answer is
	 * parsed.
	 */
	static String[] searchResult = new String[2];
	static long DAY;

	private static Cursor cursor;
	private static String targetLanguage;

	public static void initialize(Context ctx)
	{
		context = ctx;
		// The device language is the target of every request; for example "ko" makes the language
		// pair en|ko.
		targetLanguage = Locale.getDefault().getLanguage();
		koreanTarget = "ko".equals(targetLanguage);

		String[] columns = { "DAY", "KEY_EXAMPLE", "KE_MN", "suggest_text_1", "suggest_text_2" };
		// With a track1 set only that track's rows are read, otherwise all rows.
		if (ScriptDatabase.track1 != null)
			cursor = ScriptDatabase.queryTrack1(ScriptDatabase.track1, columns);
		else
			cursor = ScriptDatabase.queryAll(columns);
		// Without a cursor no task is started, and translateTask keeps whatever value it had
		// before.
		if (cursor == null)
			return;
		cursorCount = cursor.getCount();

		translateTask = new TranslateTask();
		translateTask.execute(new String[] { "OK" });
	}

	public static void cancel()
	{
		if (translateTask != null)
		{
			cancelled = true;
			loaded = false;
			translateTask.cancel(true);
		}
	}

	/**
	 * Precondition: initialize produced a cursor and position lies in 0..cursorCount-1; otherwise
	 * the move fails and the getters throw. getColumnIndexOrThrow also throws if a column is
	 * missing.
	 */
	static void loadRow(int position)
	{
		cursor.moveToPosition(position);
		DAY = cursor.getLong(cursor.getColumnIndexOrThrow("DAY"));
		keyExample = cursor.getString(cursor.getColumnIndexOrThrow("KEY_EXAMPLE"));
		keMn = cursor.getString(cursor.getColumnIndexOrThrow("KE_MN"));
		suggestText1 = cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1"));
		suggestText2 = cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_2"));
		// Only a non-null suggestion is lower-cased; null stays null.
		if (suggestText1 != null)
			suggestText1 = suggestText1.toLowerCase();
		// Clearing words and resultText keeps the previous row's words and glosses out of this
		// row.
		words = null;
		resultText = null;
	}

	// Splits the line into its words; a line translated before takes its cached translation.
	static void translateKeyExample()
	{
		if (keyExample == null)
			return;
		// A row without its own translation takes one cached earlier for the same sentence, if
		// there is one.
		if (keMn == null)
			keMn = translationCache.get(keyExample);

		LinkedHashSet<String> found = new LinkedHashSet<String>();
		for (String word : keyExample.split("[^A-Za-z']+"))
		{
			if (word.length() > 1)
				found.add(word);
		}
		words = found.toArray(new String[found.size()]);
	}

	static String translateText(String text) throws ScriptServerException, ScriptParseException
	{
		// Null yields null, and a text met before is answered from translationCache with no
		// request.
		if (text == null)
			return null;
		String cached = translationCache.get(text);
		if (cached != null)
			return cached;

		currentQuery = text;
		// The text is URL-encoded as UTF-8 and %7C encodes '|', so the pair reads en|<target>.
		// UrlFetcher throws ScriptServerException on a failure or a non-200 answer.
		String answer = UrlFetcher.fetch(Settings.translateHost + "/ajax/services/language/translate?v=1.0&q="
				+ encode(text) + "&langpair=en%7C" + targetLanguage);
		try
		{
			// Reads responseData.translatedText; only a successful parse is cached, and a
			// malformed answer becomes ScriptParseException.
			String translated = new JSONObject(answer).getJSONObject("responseData").getString("translatedText");
			translationCache.put(text, translated);
			return translated;
		}
		catch (JSONException e)
		{
			throw new ScriptParseException(e.getMessage());
		}
	}

	static void searchWord(String word) throws ScriptServerException, ScriptParseException
	{
		currentQuery = word;
		// The result is reset before the request, so after a failure it holds the word with a null
		// meaning.
		searchResult[0] = word;
		searchResult[1] = null;
		String answer = UrlFetcher.fetch(Settings.translateHost + "/dictionary/json?q=" + encode(word)
				+ "&sl=en&tl=" + targetLanguage);
		try
		{
			searchResult[1] = new JSONObject(answer).getString("meaning");
		}
		catch (JSONException e)
		{
			throw new ScriptParseException(e.getMessage());
		}
	}

	// The line's word glosses, one "<font><b>word</b></font> meaning" line each.
	static void getTranslationCache()
	{
		// Words whose meaning is missing, empty or equal to the word (ignoring case) are skipped,
		// and glosses are joined by newlines. Example: words {go, cat} where only cat has a
		// meaning give one line, for cat; no glosses at all give null.
		StringBuilder text = new StringBuilder();
		if (words != null)
		{
			for (String word : words)
			{
				String meaning = wordMeanings.get(word.toLowerCase());
				if (meaning == null || "".equals(meaning) || meaning.equalsIgnoreCase(word))
					continue;
				if (text.length() > 0)
					text.append('\n');
				text.append("<font color=\"#6699cc\"><b>").append(word).append("</b></font> ").append(meaning);
			}
		}
		resultText = text.length() > 0 ? text.toString() : null;
	}

	// Ends the run: the fetch and the caption cursor close, and the player re-reads its captions.
	static void closeDownloader()
	{
		// Aborting first disconnects any request still in flight before the cursor is closed.
		UrlFetcher.abort();
		if (cursor != null)
		{
			cursor.close();
			cursor = null;
		}
		// Only when a player screen exists are its caption cursors closed and reloaded and its
		// script view set up again, so it reads the rows anew.
		if (VideoPlayer.playerActivity != null)
		{
			VideoPlayer.closeCursors();
			VideoPlayer.loadScriptCursors();
			((VideoPlayer) VideoPlayer.playerActivity).setupScriptView();
		}
	}

	private static String encode(String text)
	{
		try
		{
			// Java guarantees UTF-8 support, so this exception cannot normally occur and is
			// rethrown unchecked.
			return URLEncoder.encode(text, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException(e);
		}
	}
}
