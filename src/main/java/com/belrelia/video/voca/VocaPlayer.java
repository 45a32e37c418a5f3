/*
 * On creation, reads KW_REF_D from all caption rows, splits each value into lines, and keeps one
 * [word, meaning] pair for each line the pattern matches. position indexes that list; the prev and
 * next buttons move it within bounds, and showWord redraws the screen. selectProvider builds the
 * static content URI from the package name.
 */
package com.belrelia.video.voca;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.scripts.ScriptDatabase;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Word study: steps through the words of the current video's captions and their meanings.
public class VocaPlayer extends Activity implements View.OnClickListener
{
	public static Uri defaultUri;

	/**
	 * Group 1 is the bold text, group 2 the rest of the line after the closing font tag and any
	 * spaces. Example: "<font ...><b>cat</b></font> feline" gives cat and feline.
	 */
	private static final Pattern GLOSS = Pattern.compile("<b>(.*?)</b></font>\\s*(.*)");

	private final ArrayList<String[]> words = new ArrayList<String[]>();
	private int position;

	// The caption rows are addressed as defaultUri/<row id>.
	public static void selectProvider(Context context)
	{
		defaultUri = Uri.parse("content://" + context.getPackageName() + ".voca/script");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.voca_player);
		setTitle(getIntent().getStringExtra("VOCA_NAME"));

		Cursor cursor = ScriptDatabase.queryAll(new String[] { "KW_REF_D" });
		// A null cursor leaves the list empty, and showWord then shows the no-words message.
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				String glosses = cursor.getString(0);
				if (glosses == null)
					continue;
				for (String line : glosses.split("\n"))
				{
					Matcher m = GLOSS.matcher(line);
					if (m.find())
						words.add(new String[] { m.group(1), m.group(2) });
				}
			}
			cursor.close();
		}

		findViewById(VideoResourceIds.prev).setOnClickListener(this);
		findViewById(VideoResourceIds.next).setOnClickListener(this);
		showWord();
	}

	@Override
	public void onClick(View v)
	{
		// Next stops at the last word and prev at the first; with an empty list neither moves,
		// since size()-1 is -1 and position is 0.
		if (v.getId() == VideoResourceIds.next && position < words.size() - 1)
			position++;
		else if (v.getId() == VideoResourceIds.prev && position > 0)
			position--;
		showWord();
	}

	private void showWord()
	{
		TextView word = (TextView) findViewById(VideoResourceIds.word);
		TextView definition = (TextView) findViewById(VideoResourceIds.definition);
		// With no words the counter views are left as they are.
		if (words.isEmpty())
		{
			word.setText(StringResources.no_video_voca);
			definition.setText("");
			return;
		}
		word.setText(words.get(position)[0]);
		definition.setText(words.get(position)[1]);
		((TextView) findViewById(VideoResourceIds.currentword)).setText(String.valueOf(position + 1));
		((TextView) findViewById(VideoResourceIds.totalword)).setText(String.valueOf(words.size()));
	}
}
