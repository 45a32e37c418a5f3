package com.belrelia.ggss;

import android.app.Activity;
import android.os.Bundle;

import com.google.gdata.a.c.aa;
import com.google.gdata.a.c.v;
import com.google.gdata.client.spreadsheet.SpreadsheetService;

import java.util.Iterator;
import java.util.List;

public class GgssActivity extends Activity
{
	static SpreadsheetService spreadsheetService;
	static v spreadsheet;
	static aa worksheet;
	static String sheetName;
	static String category;
	static int mode = 1;
	static String query = null;
	static int index = -1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		(new SheetLoadTask(GgssActivity.this)).execute(new String[] { "" });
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

}
