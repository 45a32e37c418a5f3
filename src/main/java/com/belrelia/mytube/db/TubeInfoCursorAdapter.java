/*
 * Binds rows of the tube info cursor to list item views: newView caches each row's child views in
 * a ViewHolder tag, and bindView fills them from name, sub-name, date, image file, TYPE and AUTH
 * column values. bindView finds those columns through indexes that initColumnIndexes stores as
 * statics on TubeInfoDbActivity. The indexes are read from the static TubeInfoDbActivity.cursor,
 * so that static must hold the current cursor first, which changeCursor ensures. Thumbnails come
 * from a shared lazy loader, a bitmap cache, or a background ImageLoadTask started on a cache
 * miss.
 */
package com.belrelia.mytube.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.concurrent.RejectedExecutionException;

import com.belrelia.common.ImageCache;
import com.belrelia.common.ImageLoadTask;
import com.belrelia.libs.lazylist.LazyImageLoader;
import com.belrelia.mytube.DrawableIds;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.ViewIds;

/**
 * <p>
 * Cursor adapter for the video list.
 * 
 */
 final class TubeInfoCursorAdapter extends SimpleCursorAdapter implements SectionIndexer {

	/**
	 * True when the package name contains "kpop"; it goes together with choosing the lyrics label
	 * over the caption label.
	 */
	private boolean isKpop = false;
	/**
	 * Prefix of the rating text in bindView, resolved once in the constructor from string
	 * resources.
	 */
	private String label;
	private TubeInfoDbActivity activity;
	private AlphabetIndexer indexer;
	private BitmapDrawable defaultImage;

	TubeInfoCursorAdapter(final Context context, final TubeInfoDbActivity activity, final int layout,
			final Cursor c, final String[] from, final int[] to) {
		super(context, layout, c, from, to);
		this.activity = activity;
		// The package name decides the label: a package name containing "kpop" gets the lyrics
		// string, and any other gets the caption string.
		if(context.getPackageName().contains("kpop")){
			isKpop = true;
			label = context.getString(ResourceIds.lyrics);
		}
		else{
			isKpop = false;
			label = context.getString(ResourceIds.caption);
		}

		// Load the default image without filtering or dithering.
		final Bitmap bitmap = BitmapFactory.decodeResource(context
				.getResources(), DrawableIds.sm_tube_48);
		// Built with the context's resources, so the drawable takes their display density.
		defaultImage = new BitmapDrawable(context.getResources(), bitmap);
		defaultImage.setFilterBitmap(false);
		defaultImage.setDither(false);
		// Initialize column indexes
		initColumnIndexes(c);
	}

	/**
	 * Stores column indexes into TubeInfoDbActivity's static fields, and a null cursor leaves the
	 * earlier indexes in place. getColumnIndexOrThrow throws IllegalArgumentException for a
	 * missing column, so every name listed here must be in the query's result columns.
	 */
	private static void initColumnIndexes(final Cursor c) {
		if (c == null)
			return;
		TubeInfoDbActivity.cursor.getColumnIndexOrThrow("ID");
		TubeInfoDbActivity.bookFolderColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("BOOK_FOLDER");
		TubeInfoDbActivity.talkNameColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("NAME");
		TubeInfoDbActivity.subNameColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("SUB_NAME");
		TubeInfoDbActivity.dateColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("DATE");
		TubeInfoDbActivity.imageFileColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("IMAGE_FILE");
		
		TubeInfoDbActivity.typeColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("TYPE");
		TubeInfoDbActivity.levelColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("SUB_TYPE");
		
		TubeInfoDbActivity.subTypeColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("AUDIO_FILE");


		TubeInfoDbActivity.audioFileColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("VIDEO_FILE");
		
		TubeInfoDbActivity.scriptFileColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("DB_FILE");
		TubeInfoDbActivity.scriptTalkFileColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("AUTH");
		
		TubeInfoDbActivity.authColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("LEVEL");
		TubeInfoDbActivity.versionColumn = TubeInfoDbActivity.cursor.getColumnIndexOrThrow("COPY_RIGHT");
	}


	public void setActivity(TubeInfoDbActivity activity) {
		this.activity = activity;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflates through the superclass, then looks up the five child views once and stores them
		// as the view's tag; bindView casts that tag back, so every view it binds must come from
		// here.
		View view = super.newView(context, cursor, parent);
		ViewHolder holder = new ViewHolder();
		holder.thumbnail = (ImageView) view.findViewById(ViewIds.videoImage);
		holder.titleView = (TextView) view.findViewById(ViewIds.videoTitleView);
		holder.authView = (TextView) view.findViewById(ViewIds.videoAuthView);
		holder.countView = (TextView) view.findViewById(ViewIds.countView);
		holder.ratingView = (TextView) view.findViewById(ViewIds.raitingView);		
		view.setTag(holder);
		return view;

	}
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();		
 
		String title = cursor.getString(TubeInfoDbActivity.talkNameColumn);
		String channel = cursor.getString(TubeInfoDbActivity.subNameColumn);
		String count = cursor.getString(TubeInfoDbActivity.dateColumn);
		String thumbnail = cursor.getString(TubeInfoDbActivity.imageFileColumn);
		String difficulty = cursor.getString(TubeInfoDbActivity.typeColumn);
		String levelTex = cursor.getString(TubeInfoDbActivity.scriptTalkFileColumn);
		
		holder.titleView.setText(title);
		// The author line is the localized author string, a space, then the SUB_NAME value.
		holder.authView.setText(TubeInfoDbActivity.activityContext.getString(ResourceIds.author) + " " + channel);
		
		DecimalFormat formatter = null;
        try {
        	
            // Only all-digit counts are reformatted with the default locale's grouping, e.g.
            // "1234567" becomes "1,234,567" where commas group digits. Other text passes through
            // unchanged, and a digit string beyond int range makes parseInt throw, which is caught
            // and leaves the raw text. A null count also throws here and is caught.
            if (count.matches("\\d+")) {
            	formatter = new DecimalFormat("#,##0");
                int i = Integer.parseInt(count);
                count = formatter.format(i);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		holder.countView.setText(TubeInfoDbActivity.activityContext.getString(ResourceIds.view_count) + " " + count);

		// The rating text is the label, a colon and the TYPE value, and is set only when both the
		// TYPE and the AUTH column strings are non-null.
		if(difficulty !=null && levelTex !=null){
			holder.ratingView.setText(label + ": " + difficulty);	
		}
		
		// A null image file shows the empty_image resource at once, with no loading.
		if (thumbnail == null) {
			holder.thumbnail.setImageResource(DrawableIds.empty_image);
		} else if (ImageCache.useLazyLoader) {
			// The shared lazy loader is created on first use, with empty_image as its stub, and is
			// then reused by every later bind.
			if (ImageCache.lazyLoader == null) {
				ImageCache.lazyLoader = new LazyImageLoader(TubeInfoDbActivity.activityContext);
				LazyImageLoader.setStubImage(DrawableIds.empty_image);
			}
			ImageCache.lazyLoader.displayImage(thumbnail, holder.thumbnail);
		} else {
			// On a cache hit the bitmap is set directly; on a miss an ImageLoadTask is given this
			// adapter and the URL and started, and this row's image is not set in this pass.
			Bitmap image = (Bitmap) ImageCache.bitmapCache.get(thumbnail);
			if (image == null) {
				// 이미지 읽기 필요
				ImageLoadTask task = new ImageLoadTask();
				task.setAdapter(this);
				task.setUrl(thumbnail);
				try {
					task.execute();
				} catch (final RejectedExecutionException e) {
					task.cancel(false);
				}
			} else {
				holder.thumbnail.setImageBitmap(image);
			}
		}
	}

	@Override
	public void changeCursor(Cursor cursor) {
		// The static cursor must be assigned before initColumnIndexes, because that method reads
		// indexes from the static rather than from its argument; the superclass then swaps in the
		// cursor and closes the old one.
		TubeInfoDbActivity.cursor = cursor;
		initColumnIndexes(cursor);
		super.changeCursor(cursor);
	}

	@Override
	public Object[] getSections() {
		return indexer.getSections();
	}

	@Override
	public int getPositionForSection(final int section) {
		return indexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(final int position) {
		return 0;
	}
}
