/*
 * Holds the shared static state that SheetLoadTask fills in on a background thread: service,
 * chosen spreadsheet and worksheet, query, mode and index. Creating the activity starts that task.
 * The two finder helpers scan a feed's entries in list order and return the first one whose
 * plain-text title contains the given text, or null when none does.
 */
package com.belrelia.ggss;

import android.app.Activity;
import android.os.Bundle;

import com.google.gdata.data.spreadsheet.WorksheetEntry;
import com.google.gdata.data.spreadsheet.SpreadsheetEntry;
import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.util.Iterator;
import java.util.List;

public class GgssActivity extends Activity
{
	static SpreadsheetService spreadsheetService;
	static SpreadsheetEntry spreadsheet;
	static WorksheetEntry worksheet;
	static String sheetName;
	static String category;
	static int mode = 1;
	static String query = null;
	/**
	 * A negative index makes the cell-feed walk in SheetLoadTask skip every entry.
	 */
	static int index = -1;
	// Hosts of the spreadsheet feeds and of the login (protocol, domain); tests point them at stubs/server.
	public static String spreadsheetHost = "https://spreadsheets.google.com";
	public static String loginProtocol = "https";
	public static String loginDomain = "www.google.com";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		(new SheetLoadTask(GgssActivity.this)).execute(new String[] { "" });
	}

	/**
	 * Matching is a case-sensitive substring test, so "YouTube" also matches a title such as "My
	 * YouTube list"; the earliest match wins.
	 */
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

}
