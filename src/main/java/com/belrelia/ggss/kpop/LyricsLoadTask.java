/*
 * Background task that performs one lyrics load for GetLyricsActivity. onPreExecute empties the
 * shared lyrics and translations maps on the UI thread. doInBackground signs in, locates the
 * "YouTube" spreadsheet and its "kpop" worksheet, and fills the maps through loadLyrics.
 * onPostExecute logs a warning when no lyrics arrived. The task keeps no state of its own; every
 * input and result lives in GetLyricsActivity's static fields.
 */
package com.belrelia.ggss.kpop;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gdata.data.spreadsheet.CellFeed;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.util.ServiceException;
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
		// An empty map after the run is logged as a connection problem. A failed login, a failed
		// fetch or a missing sheet also ends here with size 0.
		if (GetLyricsActivity.lyrics != null && GetLyricsActivity.lyrics.size() == 0)
	    {
	        Log.w("GET Lyrics", "ggSpreadSheedTask: Inetenet Broken");
	    }
	}

	@Override
	protected void onPreExecute()
	{
		// Clearing here, before the background work, keeps rows from an earlier run from mixing
		// with this one, since loadLyrics only adds.
		if (GetLyricsActivity.lyrics != null) GetLyricsActivity.lyrics.clear();
		if (GetLyricsActivity.translations != null) GetLyricsActivity.translations.clear();
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// Dropping the reference means a later startLoading has no cancelled task to cancel again.
		GetLyricsActivity.task = null;
	}

	@Override
	protected Object doInBackground(Object... params)
	{

    	GetLyricsActivity.service = new SpreadsheetService("MySpreadsheetIntegration-v3", GetLyricsActivity.loginProtocol, GetLyricsActivity.loginDomain);
		// When login returns false, nothing is loaded, the maps stay empty, and onPostExecute
		// warns.
		if (GetLyricsActivity.login())
		{
			GetLyricsActivity.sheetName = "YouTube";
			GetLyricsActivity.keyword = "kpop";
			GetLyricsActivity.query = null;
			GetLyricsActivity.index = -1;
	
			URL url = null;
			try
			{
				url = new URL(GetLyricsActivity.spreadsheetHost + "/feeds/spreadsheets/private/full");
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			}
			
			SpreadsheetFeed spreadsheetFeed = null;
			try
			{
				spreadsheetFeed = (SpreadsheetFeed) GetLyricsActivity.service.getFeed(url, SpreadsheetFeed.class);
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

			// On a failed fetch the search is skipped and worksheet keeps its earlier value, which
			// is null on the first run.
			if (spreadsheetFeed != null)
			{
				{
					List spreadsheets = spreadsheetFeed.getEntries();
			
					if (spreadsheets.size() != 0)
					{
						// If no title matches, this is null. The getWorksheets call below then
						// throws NullPointerException, which the general catch prints.
						GetLyricsActivity.spreadsheet = GetLyricsActivity.findSpreadsheet(spreadsheets, GetLyricsActivity.sheetName);
					
						try
						{
							GetLyricsActivity.worksheet = GetLyricsActivity.findWorksheet(GetLyricsActivity.spreadsheet.getWorksheets(), GetLyricsActivity.keyword);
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
	
				// The returned map is the same static lyrics map, so the value is not kept.
				GetLyricsActivity.loadLyrics(GetLyricsActivity.worksheet, GetLyricsActivity.query);
	
				break;
			}
			case 2: // walk the list entries up to the given index
			{
				CellFeed listFeed = null;
				URL viewUrl = null;
				if (GetLyricsActivity.query == null) viewUrl = GetLyricsActivity.worksheet.getCellFeedUrl();
				else
				{
					try
					{
						viewUrl = new URI(GetLyricsActivity.worksheet.getCellFeedUrl().toString() + GetLyricsActivity.query).toURL();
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
					listFeed = (CellFeed) GetLyricsActivity.service.getFeed(viewUrl, CellFeed.class);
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
				
				int index = 0;
				for (Object listEntry:listFeed.getEntries())
				{
					// A negative index, as set above, skips every entry; an index n of 0 or more
					// stops after n+1 entries.
					if (GetLyricsActivity.index < 0) continue;
					if (index++ == GetLyricsActivity.index) break;
				}
			}
			}
		}
		return null;
	}

}
