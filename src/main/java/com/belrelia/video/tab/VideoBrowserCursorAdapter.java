/*
 * Backs the video list: each media-store cursor row becomes a row view with a title line, a
 * duration, subtitle and bookmark info, a thumbnail and a now-playing marker. bindColumns caches
 * column indexes whenever a cursor arrives, in the constructor or in changeCursor, and bindView
 * reads rows through those indexes, so both must see the same cursor. newView stores a
 * VideoItemHolder in each view's tag, and bindView reads it back. Filtering reloads videos through
 * the activity, which shares its cursor through the static VideoBrowserActivity.cursor that this
 * adapter also reads and writes. Fast scrolling uses an alphabet indexer over the title column.
 */
package com.belrelia.video.tab;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.VideoColumns;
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
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.utils.AppUtils;
import com.belrelia.video.utils.MediaAlphabetIndexer;

import java.io.File;

final class VideoBrowserCursorAdapter extends SimpleCursorAdapter implements SectionIndexer 
{
    private int         positionCache = 0;
    private Resources   resources = null;
    private final StringBuilder  textBuilder = new StringBuilder();
    private String      unknownName = "";
    private String      emptyText = "";
    private String      unknownDesc = "";
    private VideoBrowserActivity activity;
    private AsyncQueryHandler queryHandler;
    /**
     * lastFilter and filterApplied record the last applied constraint, so
     * runQueryOnBackgroundThread can reuse the current cursor when the same filter repeats.
     */
    private String lastFilter = null;
    private boolean filterApplied = false;
    /** 자막 지원 phim có phụ đề */
    private String subtitleSupportText;
    /** 자막 미지원 phim không có phụ đề*/
    private String noSubtitleText;
    /** 북마크 북마크 */
    private String bookmarkText;
    /**
     * Shown in the play indicator of the row whose id matches the current video id, or the saved
     * video id when there is no current one.
     */
    private final Drawable playingIcon;
    /** 미리보기 logo preview */
    private BitmapDrawable unknownThumb;
    /** 현재 미리보기 logo preview hiện tại*/
    private BitmapDrawable currentThumb;

    /**
     * These indexes are valid only for the cursor last passed to bindColumns with a non-null
     * value.
     */
    private int idColumn;
    private int titleColumn;
    private int dataColumn;
    private int bookmarkColumn;
    private int artistColumn;
    private int categoryColumn;
    private int durationColumn;
    private int miniThumbColumn;
    private int resolutionColumn;
    private int mimeColumn;
    private int descriptionColumn;
    /**
     * Created on the first non-null cursor and then re-pointed at each later cursor rather than
     * rebuilt.
     */
    private AlphabetIndexer sectionIndexer;
   
    /**
     * Constructor
     * 
     * @param context The context
     * @param layout The resource indentifier of the row layout
     * @param c The cursor
     * @param from The database columns
     * @param to The layout elements
     */
    VideoBrowserCursorAdapter(Context context, VideoBrowserActivity videoActivity, int layout, Cursor c, String[] from, int[] to)
    {
        // The superclass receives the cursor first; the strings and drawables below are loaded
        // once and shared by all rows.
        super(context, layout, c, from, to);
        
        activity = videoActivity;
        queryHandler = null;
        
        unknownName = context.getString(StringResources.unknown_video_name);
        unknownDesc = context.getString(StringResources.unknown_video_desc);
        subtitleSupportText = context.getString(StringResources.subtitle_support);
        noSubtitleText = context.getString(StringResources.no_subtitle);
        bookmarkText = context.getString(StringResources.video_bookmark);
        final Resources r = context.getResources();
        playingIcon = r.getDrawable(DrawableResources.indicator_ic_mp_playing_list);
        Bitmap bmp = BitmapFactory.decodeResource(r, DrawableResources.smart_video_unknown);
        unknownThumb = new BitmapDrawable(context.getResources(), bmp);
        unknownThumb.setFilterBitmap(false);
        unknownThumb.setDither(false);
        // resources must be assigned before bindColumns, because bindColumns reads the fast-scroll
        // alphabet from it when it creates the indexer.
        resources = context.getResources();
        bindColumns(c);
        final Bitmap tempThumb = loadThumbnail(idColumn);
        // A missing bitmap leaves the shared placeholder as the current thumbnail.
        if (null == tempThumb) {
            currentThumb = unknownThumb;
        } else {
            currentThumb = new BitmapDrawable(resources, tempThumb);
        }   
    }

    /**
     * Bind all columns to the current cursor.
     * 
     * @param cursor The current cursor
     */
    private void bindColumns(final Cursor cursor)
    {
        // A null cursor leaves the previous indexes and indexer untouched.
        if(null != cursor)
        {
            // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection
            // lacks any of these columns.
            idColumn = cursor.getColumnIndexOrThrow(Video.Media._ID);
            titleColumn = cursor.getColumnIndexOrThrow(Video.Media.TITLE);
            dataColumn = cursor.getColumnIndexOrThrow(Video.Media.DATA);
            bookmarkColumn = cursor.getColumnIndexOrThrow(Video.Media.BOOKMARK);
            mimeColumn = cursor.getColumnIndexOrThrow(Video.Media.MIME_TYPE);
            artistColumn = cursor.getColumnIndexOrThrow(VideoColumns.ARTIST);
            descriptionColumn = cursor.getColumnIndexOrThrow(Video.Media.DESCRIPTION);
            durationColumn = cursor.getColumnIndexOrThrow(Video.Media.DURATION);
            miniThumbColumn = cursor.getColumnIndexOrThrow(Video.Media.MINI_THUMB_MAGIC);
            categoryColumn = cursor.getColumnIndexOrThrow(Video.Media.CATEGORY);
            resolutionColumn = cursor.getColumnIndexOrThrow(Video.Media.RESOLUTION);
            if (sectionIndexer != null) {
                sectionIndexer.setCursor(cursor);
            } else {
                sectionIndexer = new MediaAlphabetIndexer(cursor, titleColumn,
                        resources.getString(StringResources.fast_scroll_alphabet));
          }
        }
    }

    /**
     * Change the active activity
     * 
     * @param newActivity The current activity
     */
    public final void setActivity(final VideoBrowserActivity newActivity)
    {
        activity = newActivity;
    }

    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent)
    {
        // The superclass inflates the row layout. The holder caches the row's child views so that
        // bindView does not look them up again for every row.
        final View v = super.newView(context, cursor, parent);
        
        final VideoItemHolder holder = new VideoItemHolder();
        holder.titleView = ((TextView)v.findViewById(VideoResourceIds.line1));
        holder.subtitleView = ((TextView)v.findViewById(VideoResourceIds.line2));
        holder.durationView = ((TextView)v.findViewById(VideoResourceIds.duration));
        holder.playIndicatorView = ((ImageView) v.findViewById(VideoResourceIds.play_indicator));
        holder.iconView = ((ImageView)v.findViewById(VideoResourceIds.icon));
        if(null != holder.iconView)
        {
            holder.iconView.setPadding(0, 0, 1, 0);
        }       

        v.setTag(holder);

        return v;
    }

    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor)
    {
        final VideoItemHolder holder = (VideoItemHolder) view.getTag();
                
        final String title = cursor.getString(titleColumn);
        // name starts as the title and gains a suffix: with title Trip, an unknown artist and
        // category Travel it becomes "Trip: Travel"; with artist Band it becomes "Trip: Band".
        String name = title;
        String desc = cursor.getString(artistColumn);
        String category = cursor.getString(categoryColumn);
        
        // show the artist, or the category when the artist is unknown
        if (desc == null || desc.equals(MediaStore.UNKNOWN_STRING)) {
        	if (category != null) {
        		name += ": " + category;
        	}
        } else {
        	name += ": " + desc;
        }
        // A null title replaces the whole line, suffix included, with the unknown-name string.
        if (null == title) {
            name = unknownName;
        }

        holder.titleView.setText(name);

        // Duration is in milliseconds and is divided by 1000 before formatting, so 95000 is
        // formatted as 95 seconds. A zero duration shows the literal 00:00 instead.
        final long duration = cursor.getLong(durationColumn);
        final String durationText = AppUtils.formatDuration(VideoBrowserActivity.appContext, duration / 1000);
        if (duration == 0)
        	holder.durationView.setText("00:00");
        else
        	holder.durationView.setText(durationText);

        // The second line stays null unless a subtitle file exists or a bookmark applies. With
        // both, and a bookmark of 60000 ms, it reads the subtitle text, a comma, then the bookmark
        // label followed by 60 seconds formatted.
        String subtitleInfo = null;
        String videoPath = cursor.getString(dataColumn);
        if (hasSubtitleFile(videoPath)) {
          	subtitleInfo = subtitleSupportText;
        }
        final long bookmark = cursor.getLong(bookmarkColumn);
        // A bookmark counts only when it is positive and strictly before the end, so a bookmark
        // equal to the duration is not shown.
        if (bookmark > 0 && bookmark < duration) {
        	final String bookmarkTime = AppUtils.formatDuration(VideoBrowserActivity.appContext, bookmark / 1000);
        	if (subtitleInfo != null) {
        		subtitleInfo = subtitleInfo + ", " + bookmarkText + bookmarkTime;
        	} else {
        		subtitleInfo = bookmarkText + bookmarkTime;
        	}
        }
        holder.subtitleView.setText(subtitleInfo);

        final ImageView iv = holder.iconView;
        
        iv.setImageDrawable(null);
        
        final long id = cursor.getLong(idColumn);
        // currentThumb is adapter-wide state reassigned on every bind; rows without a thumbnail
        // all share the single unknownThumb drawable.
        Bitmap tempThumb = loadThumbnail(id);
        
        if (null == tempThumb) {
            currentThumb = unknownThumb;
        } else {
            currentThumb = new BitmapDrawable(resources, tempThumb);
        }   
        iv.setImageDrawable(currentThumb);            

        final ImageView iv1 = holder.playIndicatorView;
        // savedVideoId is parsed on every bind, even when currentId decides the marker; a
        // non-numeric value throws NumberFormatException from Long.parseLong.
        long playlistId = Long.parseLong(VideoBrowserActivity.savedVideoId);
        if (null == VideoBrowserActivity.currentId) {
            if(id == playlistId) {
                iv1.setImageDrawable(playingIcon);
            } else {
                iv1.setImageDrawable(null);
            }
        } else {
	        long currPlaylistId = Long.parseLong(VideoBrowserActivity.currentId);
	        if (id == currPlaylistId) {
	            iv1.setImageDrawable(playingIcon);
	        } else {
	            iv1.setImageDrawable(null);
	        }
        }
    }



   
    /**
     * Loads the micro thumbnail of the given video.
     *
     * @param albumId the video id
     *
     * @return {@link Bitmap} the thumbnail, or null if none is available
     */
    private static Bitmap loadThumbnail(long albumId) {
       
        Bitmap thumb = null;

        // No thumbnail is requested while the shared cursor is null or empty, so callers fall back
        // to the placeholder.
        if (VideoBrowserActivity.cursor != null && VideoBrowserActivity.cursor.getCount() != 0)
        {
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A sample size of 1 decodes the thumbnail without downsampling.
            opts.inSampleSize = 1;

            // A missing thumbnail row surfaces as CursorIndexOutOfBoundsException; it is logged,
            // and null is returned.
            try {
                thumb = MediaStore.Video.Thumbnails.getThumbnail(VideoBrowserActivity.resolver, albumId, 3, opts);
            } catch (CursorIndexOutOfBoundsException exp) {
                Log.e(VideoBrowserActivity.TAG,"No Video Thumbnails");
            }
        }
       
        return thumb;
    }

    @Override
    public final void changeCursor(final Cursor aCursor)
    {
        // When the cursor differs, the static cursor, the column indexes and the adapter cursor
        // are set inside this block and then set again below. For the same cursor, only the
        // unconditional steps below run.
        if (aCursor != VideoBrowserActivity.cursor)
        {
            VideoBrowserActivity.cursor = aCursor;
            bindColumns(aCursor);
            super.changeCursor(aCursor);
        }
        // Publishing to the static field keeps loadThumbnail's emptiness check in step with the
        // cursor this adapter binds from.
        VideoBrowserActivity.cursor = aCursor;
        bindColumns(aCursor);
        super.changeCursor(aCursor);
    }

    @Override
    public final Cursor runQueryOnBackgroundThread(final CharSequence aConstraint)
    {
        // toString is called on aConstraint without a check, so a null constraint throws
        // NullPointerException here.
        String where = aConstraint.toString();
        Cursor lastCursor = null;

        // A repeat of the last applied filter reuses the adapter's current cursor. For example,
        // after "ab", a second "ab" skips loadVideos, while "abc" reloads.
        if (filterApplied && (((where == null) && (lastFilter == null))
                    || ((where != null) && where.equals(lastFilter)))) {
            lastCursor = getCursor();
        } else {
            // The returned cursor is whatever VideoBrowserActivity.cursor holds after loadVideos
            // returns. The filter is recorded only after that reload.
            activity.loadVideos();
            lastCursor = VideoBrowserActivity.cursor;
            lastFilter = where;
            filterApplied = true;
        }
        return lastCursor;
    }
    
    /**
     * Both section lookups need sectionIndexer, which exists only after bindColumns has seen a
     * non-null cursor.
     */
    public final Object[] getSections() {
    	return sectionIndexer.getSections();
    }

    public final int getPositionForSection(int section) {
        return sectionIndexer.getPositionForSection(section); 
    } 

    public final int getSectionForPosition(int position) { 
        // Every position reports section 0, whatever the indexer holds.
        return 0; 
    } 

    /**
     * Reports whether a subtitle file sits beside the video. If a video extension matches the end
     * of /x/movie.mp4, each subtitle extension is appended to /x/movie. with the dot kept, so an
     * entry srt would check /x/movie.srt.
     */
    private static boolean hasSubtitleFile (String filename) {
    	Boolean flag = false;
    	
    	// Every call clears the shared ScriptDatabase.scriptFile, and bindView makes this call for
    	// each bound row.
    	ScriptDatabase.scriptFile = null;
    	String videoExt;
    	String videoBase;
    	String subtitleExt;
    	String subtitleFullName;
      	for (int videoIndex = 0; videoIndex < VideoPlayer.videoExtensions.length; videoIndex++) {
      		videoExt = VideoPlayer.videoExtensions[videoIndex];
            // filename must be non-null; a null data column value throws NullPointerException
            // here.
            if (filename.endsWith(videoExt)) {
                // The substring up to index+1 keeps the last dot, so each subtitle extension is
                // appended directly after it.
                int index  = filename.lastIndexOf(".");
                videoBase = filename.substring(0, index+1);
                for (int subtitleIndex = 0; subtitleIndex < VideoPlayer.subtitleExtensions.length; subtitleIndex++) {
                	subtitleExt = VideoPlayer.subtitleExtensions[subtitleIndex];
                    subtitleFullName  = videoBase + subtitleExt;
                    File tempFile = new File(subtitleFullName);
                    if (tempFile.exists()) {
                    	flag = true;
                    }
                }
            }
            // The outer loop stops after the first video extension whose base has a subtitle; all
            // subtitle extensions for that base are still checked.
            if(flag == true) {
            	break;
            }
      	}
    	return flag;
    }
}
