/*
 * Loads lyrics and their translations from a spreadsheet into two shared static maps keyed by the
 * same trimmed row key. startLoading rebuilds a map of language codes to display names, cancels
 * any running LyricsLoadTask and starts a new one. That task calls login, the two finders and then
 * loadLyrics, all of which read and write this class's static fields. For each row, loadLyrics
 * takes the second column as the key, the sixth as the lyric and the seventh as the translation.
 */
package com.belrelia.ggss.kpop;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gdata.data.spreadsheet.WorksheetEntry;
import com.google.gdata.data.spreadsheet.ListEntry;
import com.google.gdata.data.spreadsheet.ListFeed;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.util.ServiceException;
import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GetLyricsActivity extends Activity
{
	static SpreadsheetService service;
	static SpreadsheetEntry spreadsheet;
	static WorksheetEntry worksheet;
	static String sheetName;
	static String keyword;
	static int mode = 1;
	/**
	 * Key to lyric text; a later row with the same trimmed key overwrites an earlier one.
	 */
	public static Map lyrics = new HashMap();
	/**
	 * Key to translation text, filled from the same rows and keys as lyrics.
	 */
	public static Map translations = new HashMap();
	static String query = null;
	static int index = -1;
	/**
	 * The task currently running, kept so startLoading can cancel it; LyricsLoadTask.onCancelled
	 * sets it back to null.
	 */
	static LyricsLoadTask task;
	// Hosts of the spreadsheet feeds and of the login (protocol, domain); tests point them at stubs/server.
	public static String spreadsheetHost = "https://spreadsheets.google.com";
	public static String loginProtocol = "https";
	public static String loginDomain = "www.google.com";
	
	/**
	 * ISO language code to its name in the device's default locale, e.g. "ko" to "Korean" under an
	 * English locale.
	 */
	public static Map languageNames;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startLoading();
	}

	public static void startLoading()
	{
		if (languageNames != null) languageNames.clear();
		
		final String[] languageCodes = Locale.getISOLanguages();
        // The map is sized to the number of codes, since each code adds exactly one entry.
        languageNames = new HashMap(languageCodes.length);
        for (String code : languageCodes)
	    {
	        Locale locale = new Locale(code);
	        languageNames.put(code, locale.getDisplayLanguage());
	    }
		
		// Cancelling first keeps two tasks from filling the shared maps at once.
		if (task != null) task.cancel(true);
		task = new LyricsLoadTask();
		task.execute(new String[] { "" });
	}
	
	/**
	 * Returns true once credentials are accepted; on an authentication failure it prints the trace
	 * and returns false.
	 */
	static boolean login()
	{
		try
		{
			service.setUserCredentials("spreadsheet.user@mail.example", "YOUR_PASSWORD");
			return true;
		} catch (com.google.gdata.util.AuthenticationException e)
		{
			e.printStackTrace();
		}
		return false;
	}

	static SpreadsheetEntry findSpreadsheet(List entries, String title)
	{
		Iterator iterator = entries.iterator();
		while (iterator.hasNext())
		{
			SpreadsheetEntry spreadsheet = (SpreadsheetEntry)iterator.next();
			String spreadsheetTitle = spreadsheet.getTitle().getPlainText();
			if (spreadsheetTitle.contains(title)) return spreadsheet;
		}
		return null;
	}

	/**
	 * Same first-substring-match rule as findSpreadsheet, applied to worksheet titles.
	 */
	static WorksheetEntry findWorksheet(List entries, String title)
	{
		Iterator iterator = entries.iterator();
		while (iterator.hasNext())
		{
			WorksheetEntry worksheet = (WorksheetEntry)iterator.next();
			String worksheetTitle = worksheet.getTitle().getPlainText();
			int rows = worksheet.getRowCount();
			int cols = worksheet.getColCount();
			if (worksheetTitle.contains(title)) return worksheet;
		}
		return null;
	}
	
	/**
	 * Adds to the shared maps without clearing them and returns the lyrics map itself, so callers
	 * empty it beforehand (LyricsLoadTask.onPreExecute does).
	 */
	public static Map loadLyrics(WorksheetEntry worksheet, String query)
	{
		URL viewUrl = null;
		if (query == null) viewUrl = worksheet.getListFeedUrl();
		else
		{
			try
			{
				// The query string is appended to the feed URL as is. A failure here leaves
				// viewUrl null for the fetch below.
				viewUrl = new URI(worksheet.getListFeedUrl().toString() + query).toURL();
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		try
		{
			// Any failure from here on is caught below; rows read before the failure stay in the
			// maps.
			ListFeed cellFeed = (ListFeed) service.getFeed(viewUrl, ListFeed.class);
			int index = 0;
			
		for (ListEntry cell:(List<ListEntry>) cellFeed.getEntries())
		{
			if (index++ == 0) Log.i("GET Lyrics", cell.getCustomElements().getTags()+"\n");
			Iterable<String> columnNames = cell.getCustomElements().getTags();
			// Columns are counted by their position in tag order. For tags a,b,c,d,e,f,g, the
			// value of b is the key, f goes to lyrics and g goes to translations.
			int column = 0;
			String key = null;
			for (String columnName:columnNames)
			{
				// The key is set only at position 1, so the later positions use the key from the
				// same row.
				if (column == 1) key = cell.getCustomElements().getValue(columnName);
				else if (column == 5)
				{	
					String text = cell.getCustomElements().getValue(columnName);
					// A null key or text skips that entry. Trimming means " Song " and "Song"
					// share one key.
					if (key != null && text != null)
					{
						key = key.trim();
						text = text.trim();
						lyrics.put(key, text);
					}
				}
				else if (column == 6)
				{	
					String text = cell.getCustomElements().getValue(columnName);
					if (key != null && text != null)
					{
						key = key.trim();
						text = text.trim();
						translations.put(key, text);
					}
				}
				column++;
			}
		}
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (ServiceException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return lyrics;
	}
}
