package com.belrelia.ggss;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gdata.a.c.d;
import com.google.gdata.a.c.o;
import com.google.gdata.a.c.p;
import com.google.gdata.a.c.w;
import com.google.gdata.b.x;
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

    	GgssActivity.spreadsheetService = new SpreadsheetService("MySpreadsheetIntegration-v3");
		try
		{
			 GgssActivity.spreadsheetService.a("spreadsheet.user@mail.example", "YOUR_PASSWORD");
		} catch (com.google.gdata.b.a_2 e)
		{
			e.printStackTrace();
		}
		GgssActivity.sheetName = "YouTube";
		GgssActivity.category = "kpop";
		GgssActivity.query = null;
		GgssActivity.index = -1;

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
			spreadsheetFeed = (w) GgssActivity.spreadsheetService.a(url, w.class);
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (x e)
		{
			e.printStackTrace();
		}
		
		List spreadsheets = spreadsheetFeed.getEntries();

		if (spreadsheets.size() == 0)
		{
			
		}
		else
		{
			GgssActivity.spreadsheet = GgssActivity.findSpreadsheet(spreadsheets, GgssActivity.sheetName);
		
			try
			{
				GgssActivity.worksheet = GgssActivity.findWorksheet(GgssActivity.spreadsheet.k(), GgssActivity.category);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (x e)
			{
				e.printStackTrace();
			}
		}
		
		GgssActivity.mode =1;
		
		switch (GgssActivity.mode)
		{
		case 1: // get data from worksheet
		{
			// get all rows
			GgssActivity.query = "?reverse=true&orderby=TimeStamp";
	
			URL viewUrl = null;
			if (GgssActivity.query == null) viewUrl = GgssActivity.worksheet.k();
			else
			{
				try
				{
					viewUrl = new URI(GgssActivity.worksheet.k().toString() + GgssActivity.query).toURL();
				} catch (MalformedURLException e)
				{
					e.printStackTrace();
				} catch (URISyntaxException e)
				{
					e.printStackTrace();
				}
			}
			
			p cellFeed = null;
			try
			{
				cellFeed = (p) GgssActivity.spreadsheetService.a(viewUrl, p.class);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (x e)
			{
				e.printStackTrace();
			}
			
			int index = 0;
			for (o cell:(List<o>) cellFeed.getEntries())
			{
				if (index++ == 0) Log.i("GGSS", cell.k().a()+"\n");
				List<String> columnNames = cell.k().a();
				for (Object columnName:cell.k().a())
				{
					
				}
			}

			break;
		}
		case 2: // walk the list entries up to the given index
		{
			d listFeed = null;
			URL viewUrl = null;
			if (GgssActivity.query == null) viewUrl = GgssActivity.worksheet.l();
			else
			{
				try
				{
					viewUrl = new URI(GgssActivity.worksheet.l().toString()+GgssActivity.query).toURL();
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
				listFeed = (d) GgssActivity.spreadsheetService.a(viewUrl, d.class);
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (x e)
			{
				e.printStackTrace();
			}
			
			int index = 0;
			for (Object listEntry:listFeed.getEntries())
			{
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
