/*
 * Reads the row whose id is the last segment of the intent's data URI and puts its four columns,
 * in the order they were queried, into the key word, word meaning, sentence and sentence
 * translation views.
 */
package com.belrelia.video.voca;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.scripts.ScriptDatabase;

// One caption line: its key word and the word's meaning, the sentence and its translation.
public class WordActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.word);

		String id = getIntent().getData().getLastPathSegment();
		Cursor cursor = ScriptDatabase.queryRow(id,
				new String[] { "suggest_text_1", "suggest_text_2", "KEY_EXAMPLE", "KE_MN" });
		// With no cursor or no matching row the views keep their layout text, and a non-null
		// cursor is closed either way.
		if (cursor != null && cursor.moveToFirst())
		{
			((TextView) findViewById(VideoResourceIds.KeyWord)).setText(cursor.getString(0));
			((TextView) findViewById(VideoResourceIds.voca)).setText(cursor.getString(1));
			((TextView) findViewById(VideoResourceIds.sentence)).setText(cursor.getString(2));
			((TextView) findViewById(VideoResourceIds.exam_meaning)).setText(cursor.getString(3));
		}
		if (cursor != null)
			cursor.close();
	}
}
