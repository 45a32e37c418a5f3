/*
 * Binds script rows from a cursor into list items showing a time, example text, a word line, a
 * reference and an icon label. Column indices are cached by updateColumns, partly in static
 * VideoPlayer fields, and refreshed whenever changeCursor swaps the cursor. bindView chooses which
 * text columns to show from VideoPlayer.captionType. getView then recolors and resizes each row
 * from the current index, mark mode and font size, since recycled rows keep their old styling.
 */
package com.belrelia.video;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.utils.AppUtils;

public final class ScriptListAdapter extends SimpleCursorAdapter implements SectionIndexer {
  private AlphabetIndexer alphabetIndexer;
  private VideoPlayer player;
  private AsyncQueryHandler queryHandler;
  private String cachedText = null;
  private String exampleText;
  private final Drawable playingIcon;
  private String mnText;
  private boolean selectionFlag = false;
  private int defaultTextColor;
  private int selectedColor;
  private int accentColor;
  private BitmapDrawable backgroundDrawable;
  private String timeText;
  private int dayColumn;
  private String refText;
  private int mp3Column;
  private String mp3Text;

  /**
   * The cursor argument goes to the superclass, but column indices are read from
   * VideoPlayer.activeCursor.
   */
  ScriptListAdapter(Context context, VideoPlayer pl, int layout, Cursor c, String[] from, int[] to) {
    super(context, layout, c, from, to);
    this.player = pl;
    queryHandler = null;
    Resources resources = context.getResources();
    playingIcon = resources.getDrawable(DrawableResources.indicator_ic_mp_playing_list);
    
   Bitmap bitmap = BitmapFactory.decodeResource(resources, DrawableResources.tempos_g1_l2);
   backgroundDrawable = new BitmapDrawable(context.getResources(),bitmap);

   backgroundDrawable.setFilterBitmap(false);
   backgroundDrawable.setDither(false);

    defaultTextColor = VideoPlayer.playerActivity.getResources().getColor(android.R.color.secondary_text_dark);
    selectedColor = VideoPlayer.playerActivity.getResources().getColor(ColorResources.color_ff6699cc);
    accentColor = VideoPlayer.playerActivity.getResources().getColor(ColorResources.color_ff6699cc);
    updateColumns(VideoPlayer.activeCursor);
  }
  
  private void updateColumns(Cursor c) {
    // A null cursor leaves the previous indices in place.
    if (c != null) {
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so every
      // cursor must carry DAY, KEY_EXAMPLE, KE_MN, KW_REF_D and KW_REF_MP3.
      dayColumn = c.getColumnIndexOrThrow("DAY");
      VideoPlayer.textColumnIndex = c.getColumnIndexOrThrow("KEY_EXAMPLE");
      VideoPlayer.wordColumn = c.getColumnIndexOrThrow("KE_MN");
      VideoPlayer.extraColumn = c.getColumnIndexOrThrow("KW_REF_D");
      mp3Column = c.getColumnIndexOrThrow("KW_REF_MP3");
     
      if (alphabetIndexer != null) {
        alphabetIndexer.setCursor(c);
      }
    }
  }

  public final void setListener(final VideoPlayer pl) {
    this.player = pl;
  }

  @Override
  public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
    final View v = super.newView(context, cursor, parent);
    // The holder keeps the five TextViews so bindView reads them from the tag instead of searching
    // the view each time.
    ScriptViewHolder vh = new ScriptViewHolder();
    vh.timeView = (TextView) v.findViewById(VideoResourceIds.script1);
    vh.exampleView = (TextView) v.findViewById(VideoResourceIds.script2);
    vh.mnView = (TextView) v.findViewById(VideoResourceIds.script3);
    vh.refView = (TextView) v.findViewById(VideoResourceIds.script4);
    vh.iconTextView = (TextView) v.findViewById(VideoResourceIds.study_icon_text);
    v.setTag(vh);
    return v;
  }

  @Override
  public final void bindView(final View view, final Context context, final Cursor cursor) {
    final ScriptViewHolder vh = (ScriptViewHolder) view.getTag();
    cursor.getPosition();
    // mp3Text and the other text fields are overwritten for each row and hold only the last bound
    // row's values.
    mp3Text = cursor.getString(mp3Column);
    final long cursorPos = cursor.getLong(dayColumn);
    // The value is integer-divided by 1000, so 65500 becomes 65 before formatting.
    timeText = AppUtils.formatDuration(VideoPlayer.playerActivity, cursorPos / 1000);
    vh.timeView.setText(timeText);
    vh.iconTextView.setText(mp3Text);
   // Any other caption type updates only the time and the icon label.
   switch (VideoPlayer.captionType) {
   case 1:
     vh.exampleView.setVisibility(View.VISIBLE);
     exampleText = cursor.getString(VideoPlayer.textColumnIndex);
     // Only on API 11 and up with a large or extra-large screen layout is null turned into empty
     // text and a newline appended; elsewhere the raw value, possibly null, is shown.
     if ((Build.VERSION.SDK_INT>=11)&&((VideoPlayer.screenLayoutSize==3)||(VideoPlayer.screenLayoutSize==4))) {
     if(exampleText == null) {
       exampleText="";
     }else {
       exampleText = exampleText+"\n";
     }
     }
     vh.exampleView.setText(exampleText);
     break;
   case 2:
     // Caption type 2 hides the example and shows only the word line, with the same null and
     // newline handling.
     vh.exampleView.setVisibility(View.GONE);
     mnText = cursor.getString(VideoPlayer.wordColumn);
     if(mnText == null) {
       mnText="";
     }else {
       mnText = mnText+"\n";
     }
     vh.mnView.setText(mnText);
     break;
   // Types 12 and 123 show all three text lines, and only the word line gets null and newline
   // handling.
   case 12:
   case 123:
     vh.exampleView.setVisibility(View.VISIBLE);  
     exampleText = cursor.getString(VideoPlayer.textColumnIndex);
     mnText = cursor.getString(VideoPlayer.wordColumn);
     if(mnText == null) {
       mnText="";
     }else {
       mnText = mnText+"\n";
     }
     refText = cursor.getString(VideoPlayer.extraColumn);
     vh.exampleView.setText(exampleText);
     vh.mnView.setText(mnText);
     vh.refView.setText(refText);
     break;
   }   
  }

  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    // super.getView creates or reuses the row and binds it through newView and bindView before the
    // styling below.
    final View ll = super.getView(position, convertView, parent);
    final TextView tv2 = (TextView) ll.findViewById(VideoResourceIds.script2);
    final TextView tv3 = (TextView) ll.findViewById(VideoResourceIds.script3);
    // Size and colors are set on every call because a recycled row keeps the styling of the
    // position it last showed.
    tv2.setTextSize(VideoPlayer.scriptFontSize);
    tv3.setTextSize(VideoPlayer.scriptFontSize);

    // The current script line uses scriptHighlight. The word line follows it for type 2, uses
    // scriptColor for types 12 and 123, and is left untouched for other types.
    if (position == ScriptAdapter.currentIndex) {
      tv2.setTextColor(VideoPlayer.scriptHighlight);
      if (VideoPlayer.captionType == 2) {
        tv3.setTextColor(VideoPlayer.scriptHighlight);
      } else if ((VideoPlayer.captionType == 12) || (VideoPlayer.captionType == 123)) {
        tv3.setTextColor(VideoPlayer.scriptColor);
      }
    } else {
      tv2.setTextColor(defaultTextColor);
      if (VideoPlayer.captionType == 2) {
        tv3.setTextColor(defaultTextColor);
      } else if ((VideoPlayer.captionType == 12) || (VideoPlayer.captionType == 123)) {
        tv3.setTextColor(selectedColor);
      }
    }
    final TextView tv1 = (TextView) ll.findViewById(VideoResourceIds.script1);
    // In mark mode 1, the time of the last and current selected lines turns red, and all other
    // times use the accent color.
    if (VideoPlayer.markMode == 1)  {
      if ((position==VideoPlayer.lastSelected) || (position==VideoPlayer.currentSelected)) {
        tv1.setTextColor(Color.RED);
      } else {
        tv1.setTextColor(accentColor);
      }
    } else {
      tv1.setTextColor(accentColor);
    }
    return ll;
  }
 
  @Override
  public final void changeCursor(final Cursor cursor) {
    if (cursor != VideoPlayer.activeCursor) {
      VideoPlayer.activeCursor = cursor;
      updateColumns(cursor);
      super.changeCursor(cursor);
    }
    VideoPlayer.activeCursor = cursor;
    updateColumns(cursor);
    super.changeCursor(cursor);
  }

  /**
   * Filtering is not supported; no query is run.
   */
  @Override
  public final Cursor runQueryOnBackgroundThread(final CharSequence constraint) {
    return null;
  }

  @Override
  public final Object[] getSections() {
    return alphabetIndexer.getSections();
  }

  @Override
  public final int getPositionForSection(final int section) {
    return alphabetIndexer.getPositionForSection(section);
  }

  @Override
  public final int getSectionForPosition(final int position) {
    // Every position reports section 0.
    return 0;
  }

}
