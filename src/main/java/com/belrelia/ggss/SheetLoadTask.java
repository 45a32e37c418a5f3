/*
 * Runs the spreadsheet load off the UI thread. It builds a service from GgssActivity's login
 * settings, signs in, and fetches the user's spreadsheet feed. From that feed it picks the
 * spreadsheet whose title contains "YouTube", then the worksheet whose title contains "kpop", and
 * reads that worksheet's rows. A failing step only prints its stack trace, and a later null check
 * ends the run early. Results go into GgssActivity's static fields; doInBackground returns null on
 * every path.
 */
package com.belrelia.ggss;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gdata.data.spreadsheet.CellFeed;
import com.google.gdata.data.spreadsheet.ListEntry;
import com.google.gdata.data.spreadsheet.ListFeed;
import com.google.gdata.data.spreadsheet.SpreadsheetFeed;
import com.google.gdata.util.ServiceException;
import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

final class SheetLoadTask extends AsyncTask
{

	final GgssActivity activity;
	
	SheetLoadTask(GgssActivity activity)
	{
		this.activity = activity;
	}
	 
    @Override
	protected void onPreExecute()
	{
    	
	}


    @Override
	protected Object doInBackground(Object... params)
	{

    	// A new service is built on each run, replacing any earlier one in the shared static
    	// field.
    	GgssActivity.spreadsheetService = new SpreadsheetService("MySpreadsheetIntegration-v3", GgssActivity.loginProtocol, GgssActivity.loginDomain);
		try
		{
			 // A rejected sign-in is only printed; the run continues without credentials set on
			 // the service.
			 GgssActivity.spreadsheetService.setUserCredentials("spreadsheet.user@mail.example", "YOUR_PASSWORD");
		} catch (com.google.gdata.util.AuthenticationException e)
		{
			e.printStackTrace();
		}
		// Search settings are reset for this run before any feed is read.
		GgssActivity.sheetName = "YouTube";
		GgssActivity.category = "kpop";
		GgssActivity.query = null;
		GgssActivity.index = -1;

		URL url = null;
		try
		{
			url = new URL(GgssActivity.spreadsheetHost + "/feeds/spreadsheets/private/full");
		} catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		
		SpreadsheetFeed spreadsheetFeed = null;
		try
		{
			spreadsheetFeed = (SpreadsheetFeed) GgssActivity.spreadsheetService.getFeed(url, SpreadsheetFeed.class);
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (ServiceException e)
		{
			e.printStackTrace();
		}
		
		// A null feed means the fetch threw; the run ends with nothing new stored.
		if (spreadsheetFeed == null) return null;
		List spreadsheets = spreadsheetFeed.getEntries();

		// An empty list skips the search, and the check below then ends the run.
		if (spreadsheets.size() == 0)
		{
			
		}
		else
		{
			GgssActivity.spreadsheet = GgssActivity.findSpreadsheet(spreadsheets, GgssActivity.sheetName);
			if (GgssActivity.spreadsheet == null) return null;
		
			try
			{
				// If this call throws, worksheet keeps its earlier value, which is null on the
				// first run.
				GgssActivity.worksheet = GgssActivity.findWorksheet(GgssActivity.spreadsheet.getWorksheets(), GgssActivity.category);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (ServiceException e)
			{
				e.printStackTrace();
			}
		}
		
		if (spreadsheets.size() == 0 || GgssActivity.worksheet == null) return null;
		// Mode is set to 1 here, so the list-feed branch below is the one taken.
		GgssActivity.mode =1;
		
		switch (GgssActivity.mode)
		{
		case 1: // get data from worksheet
		{
			// get all rows
			GgssActivity.query = "?reverse=true&orderby=TimeStamp";
	
			URL viewUrl = null;
			if (GgssActivity.query == null) viewUrl = GgssActivity.worksheet.getListFeedUrl();
			else
			{
				try
				{
					// Going through URI checks the joined string. A syntax error leaves viewUrl
					// null, and getFeed is then called with null.
					viewUrl = new URI(GgssActivity.worksheet.getListFeedUrl().toString() + GgssActivity.query).toURL();
				} catch (MalformedURLException e)
				{
					e.printStackTrace();
				} catch (URISyntaxException e)
				{
					e.printStackTrace();
				}
			}
			
			ListFeed cellFeed = null;
			try
			{
				cellFeed = (ListFeed) GgssActivity.spreadsheetService.getFeed(viewUrl, ListFeed.class);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (ServiceException e)
			{
				e.printStackTrace();
			}
			
			if (cellFeed == null) break;
			int index = 0;
			for (ListEntry cell:(List<ListEntry>) cellFeed.getEntries())
			{
				// The post-increment makes this true only for the first row, so the column tags
				// are logged once per run.
				if (index++ == 0) Log.i("GGSS", cell.getCustomElements().getTags()+"\n");
				Iterable<String> columnNames = cell.getCustomElements().getTags();
				for (Object columnName:cell.getCustomElements().getTags())
				{
					
				}
			}

			break;
		}
		case 2: // walk the list entries up to the given index
		{
			CellFeed listFeed = null;
			URL viewUrl = null;
			if (GgssActivity.query == null) viewUrl = GgssActivity.worksheet.getCellFeedUrl();
			else
			{
				try
				{
					viewUrl = new URI(GgssActivity.worksheet.getCellFeedUrl().toString()+GgssActivity.query).toURL();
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
				listFeed = (CellFeed) GgssActivity.spreadsheetService.getFeed(viewUrl, CellFeed.class);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (ServiceException e)
			{
				e.printStackTrace();
			}
			
			int index = 0;
			for (Object listEntry:listFeed.getEntries())
			{
				// With index -1, as set above, every entry is skipped. For an index n of 0 or
				// more, the loop stops after n+1 entries, e.g. index 2 stops at the third.
				if (GgssActivity.index < 0) continue;
				if (index++ == GgssActivity.index) break;
			}
		}
		}
		
		return null;
	}

    @Override
	protected void onProgressUpdate(Object... progress)
	{
		
	}

    
    @Override
	protected void onPostExecute(Object result)
	{
	}

}
