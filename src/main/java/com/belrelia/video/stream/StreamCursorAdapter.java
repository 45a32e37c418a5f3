/*
 * Turns rows of a video cursor into list rows. newView inflates a row and keeps its title,
 * subtitle, icon and play-indicator views in a holder stored as the view's tag. bindView then
 * fills those views from the current row, using column indices that bindColumns looks up. Those
 * indices are looked up again on every changeCursor, so bindView relies on changeCursor having
 * bound the same cursor it is given. Filtering asks the owning activity for a fresh list only when
 * the constraint changes. The playing marker is chosen from static selection fields on the
 * activity.
 */
package com.belrelia.video.stream;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.belrelia.video.DrawableResources;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.tab.VideoItemHolder;

/**
 * This lets us alter elements of a Cursor for proper display. In this case we
 * need to handle "Unknown" cases & swap in our own icons based on the video
 * type.
 * 
 */
final class StreamCursorAdapter extends SimpleCursorAdapter implements
		SectionIndexer {

	/**
	 * Resources of the constructor's context, used to decode the thumbnail bitmaps and the playing
	 * icon.
	 */
	private final Resources resources;

	/**
	 * Thumbnail for rows whose TYPE is "stream"; bindView gives rows of any other type no icon.
	 */
	private BitmapDrawable streamThumb;
	private BitmapDrawable defaultThumb;

	/**
	 * Put on the play indicator of the one row whose ID matches the current or restored selection.
	 */
	private final Drawable playingIcon;

	private AsyncQueryHandler queryHandler;
	private StreamVideoListActivity activity;

	/**
	 * Fallback title bindView shows when the NAME column is null.
	 */
	private String unknownName = "";
	private String placeholderText = "";
	private String unknownDesc = "";

	/**
	 * Constraint of the last filter query. Together with filterApplied it lets
	 * runQueryOnBackgroundThread reuse the current cursor when the same constraint comes in again.
	 */
	private String lastFilter = null;
	private boolean filterApplied = false;

	/**
	 * Column indices filled in by bindColumns; they stay 0 until a non-null cursor is bound.
	 */
	private int idColumn;
	private int nameColumn;
	private int subNameColumn;
	private int typeColumn;
	private int subTypeColumn;
	private int levelColumn;
	private int subLevelColumn;
	private int bookFolderColumn;
	private int imageFileColumn;
	private int audioFileColumn;
	private int videoFileColumn;
	private int versionColumn;
	private int dateColumn;
	private int introColumn;

	private int pendingCount = 0;
	private int pendingIndex = 0;

	private final StringBuilder textBuilder = new StringBuilder();

	/**
	 * Loads the localized fallback strings and the drawables, then looks up the column indices of
	 * the first cursor. That cursor may be null, in which case the indices wait for changeCursor.
	 */
	StreamCursorAdapter(Context context, StreamVideoListActivity aListActivity,
			int layout, Cursor cursor, String[] from, int[] to) {

		super(context, layout, cursor, from, to);

		activity = aListActivity;
		queryHandler = null;
		unknownName = context.getString(StringResources.unknown_video_name);
		unknownDesc = context.getString(StringResources.unknown_video_desc);

		resources = context.getResources();
		playingIcon = resources
				.getDrawable(DrawableResources.indicator_ic_mp_playing_list);

		Bitmap icon_default = BitmapFactory.decodeResource(resources,
				DrawableResources.tempos_g1_l2);
		defaultThumb = new BitmapDrawable(context.getResources(), icon_default);
		defaultThumb.setFilterBitmap(false);
		defaultThumb.setDither(false);

		Bitmap ic_stream = BitmapFactory.decodeResource(resources,
				DrawableResources.tempos_g1_l2);
		streamThumb = new BitmapDrawable(context.getResources(), ic_stream);

		Bitmap ic_asset = BitmapFactory.decodeResource(resources,
				DrawableResources.tempos_g1_l2);
		BitmapDrawable assetThumb;
		assetThumb = new BitmapDrawable(context.getResources(), ic_asset);

		Bitmap ic_store = BitmapFactory.decodeResource(resources,
				DrawableResources.tempos_g1_l2);
		BitmapDrawable storeThumb;
		storeThumb = new BitmapDrawable(context.getResources(), ic_store);

		bindColumns(cursor);
	}

	/**
	 * Looks up every column that bindView reads. getColumnIndexOrThrow throws
	 * IllegalArgumentException when a column is missing, so any query feeding this adapter must
	 * select all of these. Does nothing for a null cursor.
	 */
	private void bindColumns(Cursor cursor) {

		if (cursor != null) {
			idColumn = cursor.getColumnIndexOrThrow("ID");
			nameColumn = cursor.getColumnIndexOrThrow("NAME");
			subNameColumn = cursor.getColumnIndexOrThrow("SUB_NAME");
			typeColumn = cursor.getColumnIndexOrThrow("TYPE");
			subTypeColumn = cursor.getColumnIndexOrThrow("SUB_TYPE");
			levelColumn = cursor.getColumnIndexOrThrow("LEVEL");
			subLevelColumn = cursor.getColumnIndexOrThrow("SUB_LEVEL");
			bookFolderColumn = cursor.getColumnIndexOrThrow("BOOK_FOLDER");
			audioFileColumn = cursor.getColumnIndexOrThrow("AUDIO_FILE");
			videoFileColumn = cursor.getColumnIndexOrThrow("VIDEO_FILE");
			imageFileColumn = cursor.getColumnIndexOrThrow("IMAGE_FILE");
			introColumn = cursor.getColumnIndexOrThrow("INTRO");

			versionColumn = cursor.getColumnIndexOrThrow("VERSION");
			dateColumn = cursor.getColumnIndexOrThrow("DATE");

			// Keeps the alphabet indexer on the new cursor so that section lookups match the rows
			// shown.
			if (sectionIndexer != null) {
				sectionIndexer.setCursor(cursor);
			}
			
		}
	}

	public final void setActivity(StreamVideoListActivity avideoListActivity) {
		activity = avideoListActivity;
	}

	@Override
	public final View newView(final Context context, final Cursor cursor,
			final ViewGroup parent) {

		// The superclass inflates the row layout. The findViewById lookups run once per inflated
		// view, so bindView, which runs for every recycled row, can use the holder instead.
		View v = super.newView(context, cursor, parent);

		VideoItemHolder vh = new VideoItemHolder();
		vh.titleView = (TextView) v.findViewById(VideoResourceIds.line1);
		vh.subtitleView = (TextView) v.findViewById(VideoResourceIds.line2);
		vh.playIndicatorView = (ImageView) v.findViewById(VideoResourceIds.play_indicator);
		vh.iconView = (ImageView) v.findViewById(VideoResourceIds.icon);
		vh.iconView.setPadding(0, 0, 1, 0);
		v.setTag(vh);
		return v;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {

		final VideoItemHolder vh = (VideoItemHolder) view.getTag();

		// Also writes the name into the activity's shared static field, which each bound row
		// overwrites.
		StreamVideoListActivity.videoName = cursor.getString(nameColumn);
		final String tname = StreamVideoListActivity.videoName != null ? StreamVideoListActivity.videoName
				: unknownName;

		if (StreamVideoListActivity.videoName == null)
			Log.w("VIDEO", "No File Name");

		vh.titleView.setText(tname);

		final String tType = cursor.getString(typeColumn);
		final String tVer_FDate = cursor.getString(dateColumn);
		String t = cursor.getString(subNameColumn);

		String v = cursor.getString(videoFileColumn);
		v = v.replace("203.0.113.10", "service");

		// The subtitle is SUB_NAME with the DATE value appended. For example "Part 1" and "v2"
		// give "Part 1, v2"; with a null date only SUB_NAME is shown.
		t = tVer_FDate != null ? t + ", " + tVer_FDate : t;

		vh.subtitleView.setText(t);

		ImageView iv = vh.iconView;

		BitmapDrawable d = null;

		// Clearing first matters because rows are recycled; without it, a non-stream row would
		// keep the thumbnail of the row it showed before.
		iv.setImageDrawable(null);

		t = cursor.getString(subNameColumn);
		// Only TYPE "stream" gets a thumbnail; d stays null otherwise, leaving the icon cleared.
		if (tType.equals("stream")) {
			d = streamThumb;

		}

		if (d != null) {
			iv.setImageDrawable(d);
		}

		iv = vh.playIndicatorView;

		// With no selection made in this process, the row matching lastBook (restored from
		// preferences in onResume) gets the playing icon; otherwise the selected ID decides. Every
		// other row is cleared for the same recycling reason as the icon.
		String t0 = cursor.getString(idColumn);
		if (StreamVideoListActivity.selectedVideoId == null) {
			if (StreamVideoListActivity.lastBook.equals(t0)) {
				iv.setImageDrawable(playingIcon);
			} else {
				iv.setImageDrawable(null);
			}
		} else {
			if (StreamVideoListActivity.selectedVideoId.equals(t0)) {
				iv.setImageDrawable(playingIcon);
			} else {
				iv.setImageDrawable(null);
			}
		}
	}

	@Override
	public final void changeCursor(Cursor cursor) {

		// Updates the activity's cursor reference and looks up the column indices again before the
		// superclass swaps in the cursor and closes the old one.
		if (cursor != activity.cursor) {
			activity.cursor = cursor;
			bindColumns(cursor);
			super.changeCursor(cursor);
		}
		activity.cursor = cursor;
		bindColumns(cursor);
		super.changeCursor(cursor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.CursorAdapter#runQueryOnBackgroundThread(java.lang.CharSequence
	 * )
	 */
	@Override
	public final Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// Returns the current cursor when the constraint equals the previous one, with two nulls
		// counting as equal. Otherwise it records the constraint and runs a full queryVideoList.
		// The constraint is not passed to the query, so "a" then "a" reuses the cursor, while "a"
		// then "ab" reloads the whole list.
		String s = constraint != null ? constraint.toString() : null;
		Cursor c = null;

		if (filterApplied) {
			if ((s == null && lastFilter == null)
					|| (s != null && s.equals(lastFilter))) {
				c = getCursor();
			} else {
				lastFilter = s;
				filterApplied = true;
				c = activity.queryVideoList();
			}
		} else {
			lastFilter = s;
			filterApplied = true;
			c = activity.queryVideoList();
		}
		return c;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.SectionIndexer#getSections()
	 */
	public final Object[] getSections() {
		// Sections come straight from the alphabet indexer.
		return sectionIndexer.getSections();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SectionIndexer#getPositionForSection(int)
	 */
	public final int getPositionForSection(int section) {
		return sectionIndexer.getPositionForSection(section);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.SectionIndexer#getSectionForPosition(int)
	 */
	public final int getSectionForPosition(int position) {
		// Every position is reported as section 0.
		return 0;
	}

	/**
	 * Indexer for fast scrolling; bindColumns hands it each new cursor whenever it is set.
	 */
	private AlphabetIndexer sectionIndexer;

}
