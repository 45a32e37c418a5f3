package com.belrelia.ggss.kpop;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gdata.a.c.d;
import com.google.gdata.a.c.w;
import com.google.gdata.b.x;
import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

final class LyricsLoadTask extends AsyncTask
{
	
	LyricsLoadTask()
	{
	}

	@Override
	protected void onProgressUpdate(Object... progress)
	{
		
	}

	@Override
	protected void onPostExecute(Object result)
	{
		if (GetLyricsActivity.lyrics != null && GetLyricsActivity.lyrics.size() == 0)
	    {
	        Log.w("GET Lyrics", "ggSpreadSheedTask: Inetenet Broken");
	    }
	}

	@Override
	protected void onPreExecute()
	{
		if (GetLyricsActivity.lyrics != null) GetLyricsActivity.lyrics.clear();
		if (GetLyricsActivity.translations != null) GetLyricsActivity.translations.clear();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		GetLyricsActivity.task = null;
	}

	@Override
	protected Object doInBackground(Object... params)
	{

    	GetLyricsActivity.service = new SpreadsheetService("MySpreadsheetIntegration-v3");
		if (GetLyricsActivity.login())
		{
			GetLyricsActivity.sheetName = "YouTube";
			GetLyricsActivity.keyword = "kpop";
			GetLyricsActivity.query = null;
			GetLyricsActivity.index = -1;
	
			URL url = null;
			try
			{
				url = new URL("https://spreadsheets.google.com/feeds/spreadsheets/private/full");
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			
			w spreadsheetFeed = null;
			try
			{
				spreadsheetFeed = (w) GetLyricsActivity.service.a(url, w.class);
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

			if (spreadsheetFeed != null)
			{
				{
					List spreadsheets = spreadsheetFeed.getEntries();
			
					if (spreadsheets.size() != 0)
					{
						GetLyricsActivity.spreadsheet = GetLyricsActivity.findSpreadsheet(spreadsheets, GetLyricsActivity.sheetName);
					
						try
						{
							GetLyricsActivity.worksheet = GetLyricsActivity.findWorksheet(GetLyricsActivity.spreadsheet.k(), GetLyricsActivity.keyword);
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
					}
				}
			}
			
			GetLyricsActivity.mode =1;
	
			switch (GetLyricsActivity.mode)
			{
			case 1: // get data from worksheet
			{
				// get all rows
				GetLyricsActivity.query = "?reverse=false&orderby=TimeStamp";
	
				GetLyricsActivity.loadLyrics(GetLyricsActivity.worksheet, GetLyricsActivity.query);
	
				break;
			}
			case 2: // walk the list entries up to the given index
			{
				d listFeed = null;
				URL viewUrl = null;
				if (GetLyricsActivity.query == null) viewUrl = GetLyricsActivity.worksheet.l();
				else
				{
					try
					{
						viewUrl = new URI(GetLyricsActivity.worksheet.l().toString() + GetLyricsActivity.query).toURL();
					} catch (MalformedURLException e)
					{
						e.printStackTrace();
					} catch (URISyntaxException e)
					{
						e.printStackTrace();
					}
				}
				
				try
				{
					listFeed = (d) GetLyricsActivity.service.a(viewUrl, d.class);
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
				
				int index = 0;
				for (Object listEntry:listFeed.getEntries())
				{
					if (GetLyricsActivity.index < 0) continue;
					if (index++ == GetLyricsActivity.index) break;
				}
			}
			}
		}
		return null;
	}

}
