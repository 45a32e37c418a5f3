package com.belrelia.ggss.kpop;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.gdata.a.c.aa;
import com.google.gdata.a.c.o;
import com.google.gdata.a.c.p;
import com.google.gdata.a.c.v;
import com.google.gdata.b.x;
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
	static v spreadsheet;
	static aa worksheet;
	static String sheetName;
	static String keyword;
	static int mode = 1;
	public static Map lyrics = new HashMap();
	public static Map translations = new HashMap();
	static String query = null;
	static int index = -1;
	static LyricsLoadTask task;
	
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
        languageNames = new HashMap(languageCodes.length);
        for (String code : languageCodes)
	    {
	        Locale locale = new Locale(code);
	        languageNames.put(code, locale.getDisplayLanguage());
	    }
		
		if (task != null) task.cancel(true);
		task = new LyricsLoadTask();
		task.execute(new String[] { "" });
	}
	
	static boolean login()
	{
		try
		{
			service.a("spreadsheet.user@mail.example", "YOUR_PASSWORD");
			return true;
		} catch (com.google.gdata.b.a_2 e)
		{
			e.printStackTrace();
		}
		return false;
	}

	static v findSpreadsheet(List entries, String title)
	{
		Iterator iterator = entries.iterator();
		while (iterator.hasNext())
		{
			v spreadsheet = (v)iterator.next();
			String spreadsheetTitle = spreadsheet.g().a();
			if (spreadsheetTitle.contains(title)) return spreadsheet;
		}
		return null;
	}

	static aa findWorksheet(List entries, String title)
	{
		Iterator iterator = entries.iterator();
		while (iterator.hasNext())
		{
			aa worksheet = (aa)iterator.next();
			String worksheetTitle = worksheet.g().a();
			int rows = worksheet.m();
			int cols = worksheet.n();
			if (worksheetTitle.contains(title)) return worksheet;
		}
		return null;
	}
	
	public static Map loadLyrics(aa worksheet, String query)
	{
		URL viewUrl = null;
		if (query == null) viewUrl = worksheet.k();
		else
		{
			try
			{
				viewUrl = new URI(worksheet.k().toString() + query).toURL();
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
			p cellFeed = (p) service.a(viewUrl, p.class);
			int index = 0;
			
		for (o cell:(List<o>) cellFeed.getEntries())
		{
			if (index++ == 0) Log.i("GET Lyrics", cell.k().a()+"\n");
			List<String> columnNames = cell.k().a();
			int column = 0;
			String key = null;
			for (String columnName:columnNames)
			{
				if (column == 1) key = cell.k().a(columnName);
				else if (column == 5)
				{	
					String text = cell.k().a(columnName);
					if (key != null && text != null)
					{
						key = key.trim();
						text = text.trim();
						lyrics.put(key, text);
					}
				}
				else if (column == 6)
				{	
					String text = cell.k().a(columnName);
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
		} catch (x e)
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
