/*
 * Background task that walks every row AutoTranslator has loaded, fills in a translated line,
 * per-word meanings and a translated keyword, and writes them back within one ScriptDatabase
 * transaction. onPreExecute prepares the shared meaning map and shows the progress views, and
 * doInBackground loops over cursor positions, reporting position and count through
 * onProgressUpdate. onPostExecute and onCancelled hide the progress, drop the meanings and call
 * notifyAll on AutoTranslator.translateTask. All state lives in static fields of AutoTranslator,
 * ScriptPanel and ScriptDatabase.
 */
package com.belrelia.video.translate;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.View;

import com.belrelia.dict.sdict.Dictionary;
import com.belrelia.video.ScriptPanel;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.voca.ScriptParseException;
import com.belrelia.video.voca.ScriptServerException;
import com.belrelia.video.voca.UrlFetcher;

import java.util.HashMap;

final class TranslateTask extends AsyncTask
{

	/**
	 * Setting the cancelled flag first makes the loop in doInBackground stop before its next row.
	 * Failures while aborting or ending the transaction are caught so the views are still
	 * restored.
	 */
	@Override
	protected final void onCancelled()
	{
		super.onCancelled();

		AutoTranslator.cancelled = true;

		try
		{
			UrlFetcher.abort();

			ScriptDatabase.endTransaction();
			if (AutoTranslator.translateTask != null)
			{
				synchronized (AutoTranslator.translateTask)
				{
					AutoTranslator.translateTask.notifyAll();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		ScriptPanel.progressBar.setVisibility(View.GONE);
		ScriptPanel.progressText.setVisibility(View.GONE);
		ScriptPanel.contentView.setVisibility(View.VISIBLE);

		// The map is dropped only when it holds entries; an empty map is kept.
		if (AutoTranslator.wordMeanings != null)
		{
			if (AutoTranslator.wordMeanings.size() > 0)
			{
				AutoTranslator.wordMeanings.clear();
				AutoTranslator.wordMeanings = null;
			}
		}

		cancel(true);
	}

	/**
	 * The views are restored whatever the result; the downloader and dictionary are released
	 * before the meanings are dropped.
	 */
	@Override
	protected final void onPostExecute(Object oresult)
	{
		String result = (String) oresult;

		if ("ERROR_TRANSLATER".equals(result))
		{
		}

		ScriptPanel.progressBar.setVisibility(View.GONE);
		ScriptPanel.progressText.setVisibility(View.GONE);
		ScriptPanel.contentView.setVisibility(View.VISIBLE);

		try
		{
			AutoTranslator.closeDownloader();

			Dictionary.release();

			if (AutoTranslator.wordMeanings != null)
			{
				if (AutoTranslator.wordMeanings.size() > 0)
				{
					AutoTranslator.wordMeanings.clear();
					AutoTranslator.wordMeanings = null;
				}

            }

			if (AutoTranslator.translateTask != null)
			{
				synchronized (AutoTranslator.translateTask)
				{
					AutoTranslator.translateTask.notifyAll();
                }
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

        AutoTranslator.loaded = false;
	}

	@Override
	protected final void onPreExecute()
	{
        // When the target is Korean and the dictionary is loaded, its meanings map is reused;
        // otherwise a fresh map is made.
        if (AutoTranslator.wordMeanings == null) {
            if (AutoTranslator.koreanTarget && Dictionary.loaded) {
                AutoTranslator.wordMeanings = Dictionary.meanings;

            } else {
                AutoTranslator.wordMeanings = new HashMap<String, String>();
            }
        }

		if (AutoTranslator.translationCache == null)
			AutoTranslator.translationCache = new HashMap<String, String>();

        // A map larger than maxLength is discarded, unless the dictionary is loaded.
        if (AutoTranslator.wordMeanings != null && AutoTranslator.wordMeanings.size() > AutoTranslator.maxLength
                && !Dictionary.loaded) {
            AutoTranslator.wordMeanings.clear();
            AutoTranslator.wordMeanings = null;
        }

		// The progress views are changed only while a player activity exists.
		if (VideoPlayer.playerActivity != null)
		{
			ScriptPanel.progressText.setText(StringResources.auto_trans_progress_msg);
			ScriptPanel.progressText.setVisibility(View.VISIBLE);
			ScriptPanel.progressBar.setVisibility(View.VISIBLE);
			ScriptPanel.contentView.setVisibility(View.GONE);
        }

        AutoTranslator.loaded = true;
        AutoTranslator.cancelled = false;
	}

	@Override
	protected final void onProgressUpdate(Object... oparams)
	{
		// pr[0] is the zero-based position and pr[1] the row count, so the fifth of 20 rows shows
		// the message followed by "4/20".
		Integer[] pr = (Integer[]) oparams;
		String m = AutoTranslator.context.getString(StringResources.auto_trans_progress_msg);
		ScriptPanel.progressText.setText(m + pr[0] + "/" + pr[1]);
	}

	/**
	 * params[0], when present, is returned on success. The transaction begun here is always closed
	 * in the finally block, also on error or cancel.
	 */
	@Override
	protected final Object doInBackground(Object... oparams)
	{

		String[] params = (String[]) oparams;
		String result = "OK";

		if (params.length > 0) {
			result = params[0];
		}

		ScriptDatabase.beginTransaction();

		// Last looked-up meaning; "ERROR_TRANSLATER" when translating failed
		String meaning;

		try {
			AutoTranslator.cursorPosition = 0;

			meaning = null;

			while (AutoTranslator.cursorPosition < AutoTranslator.cursorCount) {

				if (AutoTranslator.cancelled)
					break;

				AutoTranslator.loadRow(AutoTranslator.cursorPosition);

				AutoTranslator.translateKeyExample();

				// A line already filled by translateKeyExample is kept; only a null one gets a
				// full translation of keyExample.
				if (AutoTranslator.keMn == null) {
					AutoTranslator.keMn = AutoTranslator.translateText(AutoTranslator.keyExample);
				}

				if (AutoTranslator.words != null) {

					int len = AutoTranslator.words.length;

					for (int i = 0; i < len; i++) {
						String word = AutoTranslator.words[i].toLowerCase();

						meaning = (String) AutoTranslator.wordMeanings.get(word);

						// Words are keyed in lower case. A failed dictionary search skips the word
						// without caching it, and a null or empty cached meaning is looked up
						// again on the next occurrence.
						if (meaning == null || "".equals(meaning)) {
							if (!AutoTranslator.koreanTarget) {
								meaning = AutoTranslator.translateText(word);
							} else {
								try {
									AutoTranslator.searchWord(word);
									if (AutoTranslator.searchResult[1] != null) {
										if (!"".equals(AutoTranslator.searchResult[1])) {
											meaning = AutoTranslator.searchResult[1];
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									continue;
								}
							}

							AutoTranslator.wordMeanings.put(word, meaning);
						}

					}
				}

				// Falls back to the cached meaning of the first suggested keyword.
				if (AutoTranslator.suggestText2 == null) {
					AutoTranslator.suggestText2 = (String) AutoTranslator.wordMeanings.get(AutoTranslator.suggestText1);
				}

				AutoTranslator.getTranslationCache();

				ContentValues values = new ContentValues();
				// The row with this DAY is updated only when both the translated line and the
				// keyword meaning exist.
				if (AutoTranslator.keMn != null && AutoTranslator.suggestText2 != null) {
					values.put("KE_MN", AutoTranslator.keMn);
					values.put("suggest_text_2", AutoTranslator.suggestText2);
					values.put("KW_PNS", "ggAUTO");
					ScriptDatabase.updateRow(AutoTranslator.DAY + "", values);
				}

				ContentValues updateMn = new ContentValues();
				if (AutoTranslator.resultText != null) {
					updateMn.put("KW_REF_D", AutoTranslator.resultText);
					updateMn.put("KW_REF_MP3", VideoPlayer.studyIconText);
					updateMn.put("KW_REF", "EDCC");
					ScriptDatabase.updateRow(AutoTranslator.DAY + "" , updateMn);
				}

				publishProgress(new Integer[] { AutoTranslator.cursorPosition, AutoTranslator.cursorCount });

				AutoTranslator.cursorPosition++;
			}
		}
		catch (ScriptServerException e) {

			AutoTranslator.currentQuery = AutoTranslator.context
					.getString(StringResources.error_gg_server);

			e.printStackTrace();

			meaning = "ERROR_TRANSLATER";
		}
		catch (ScriptParseException e) {

			AutoTranslator.currentQuery = AutoTranslator.context
					.getString(StringResources.error_parsing);

			e.printStackTrace();

			meaning = "ERROR_TRANSLATER";
		}
		catch (NullPointerException e) {

			AutoTranslator.currentQuery = AutoTranslator.context
					.getString(StringResources.error_parsing);

			e.printStackTrace();

			meaning = "ERROR_TRANSLATER";
		}

		finally {

			// Runs on success, error and cancel alike, marking the info row as level "123" with
			// "EDCC" as third track.
			ContentValues values = new ContentValues();
			values.put("KW_SPARE2", "123");
			values.put("KW_SPARE3", ScriptDatabase.track1 + "&" + ScriptDatabase.track2 + "&EDCC");
			ScriptDatabase.updateInfo("1", values);
			ScriptDatabase.setTransactionSuccessful();
			ScriptDatabase.endTransaction();
			SubtitleScriptLoader2.captionLevel = 123;
		}

        // The meaning variable also holds the last word's meaning after a normal run; only the
        // error marker replaces the result.
        if (meaning != null && "ERROR_TRANSLATER".equals(meaning)) {
            return "ERROR_TRANSLATER";
        } else {
			return result;
		}
	}
}
