/*
 * Binds the shared list of VideoEntry objects to list rows, one row per entry. Each row shows the
 * title, the author, the view count with the row's index against the feed total, an optional
 * lyrics or caption line, and a thumbnail. Row views are recycled through ViewHolder. Thumbnails
 * come either from the lazy loader or from the bitmap cache, with a background ImageLoadTask
 * started on a cache miss.
 */
package com.belrelia.mytube.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belrelia.common.ImageCache;
import com.belrelia.common.ImageLoadTask;
import com.belrelia.common.VideoEntry;
import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.libs.lazylist.LazyImageLoader;
import com.belrelia.mytube.DrawableIds;
import com.belrelia.video.LayoutRes;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.ViewIds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public final class VideoListAdapter extends BaseAdapter implements ListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list passed in, used directly, so entries added to it show up after
     * notifyDataSetChanged.
     */
    private ArrayList items;
    /**
     * Prefix for the caption line, fixed at construction.
     */
    private String captionLabel;
	 
    public VideoListAdapter(Context context, ArrayList videoEntries) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = videoEntries;
        captionLabel = "";
        // A package whose name contains "kpop" labels the line with the lyrics string and any
        // other package with the caption string; ": " is appended after either.
        if(context.getPackageName().contains("kpop")) {
        	captionLabel = context.getString(ResourceIds.lyrics);
        } else {
        	captionLabel = context.getString(ResourceIds.caption);
        }
        captionLabel += ": ";
    }
 
	@Override
	public int getCount() {
        return items.size();
	}

	@Override
	public Object getItem(int position) {
        // Returns the position itself rather than the entry, so callers that need the entry must
        // index the list.
        return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary calls to findViewById() on each row.
        ViewHolder holder;
 
        // When convertView is not null, we can reuse it directly, there is no need to re-inflate it.
        if (convertView == null) {
            // Inflate the layout particular to this row
            convertView = inflater.inflate(LayoutRes.video_list_item, null);
 
            // Creates a ViewHolder and store references to the child views
            holder = new ViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(ViewIds.videoImage);
            holder.title = (TextView) convertView.findViewById(ViewIds.videoTitleView);
            holder.author = (TextView) convertView.findViewById(ViewIds.videoAuthView);
            holder.viewCount = (TextView) convertView.findViewById(ViewIds.countView);
            holder.rating = (TextView) convertView.findViewById(ViewIds.raitingView);
 
            convertView.setTag(holder);

            ImageCache.log("myTube: Adaptor = " + position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
 
        //bind data from selected element to view through view holder
        holder.title.setText(((VideoEntry) items.get(position)).title);
        holder.author.setText(context.getString(ResourceIds.author) + " " + ((VideoEntry) items.get(position)).author);
        DecimalFormat df = new DecimalFormat("#,##0");
        // Position is zero-based, so the first row with a total of 1234 reads ",  index: 1/1,234".
        // The total is the static videoCount, not the list size.
        String index = ",  index: " + (position + 1) + "/" + df.format(VideoListActivity.videoCount);
        String viewCount = df.format(((VideoEntry) items.get(position)).viewCount);
        holder.viewCount.setText(context.getString(ResourceIds.view_count) + " " + viewCount + index);
        String videoId = ((VideoEntry) items.get(position)).videoId;
        // The caption line is filled only when the id has lyrics and a non-null translation; an id
        // without lyrics clears it.
        if(videoId != null && GetLyricsActivity.lyrics.containsKey(videoId)) {
        	if(GetLyricsActivity.translations.get(videoId) != null) {
        		holder.rating.setText(captionLabel + (String) GetLyricsActivity.translations.get(videoId));
        	}
        } else {
        	holder.rating.setText("");
        }
        
        String imagePath = ((VideoEntry) items.get(position)).thumbnailUrl;
        // A missing thumbnail URL shows the empty placeholder.
        if (imagePath == null)
        {
        	holder.thumbnail.setImageResource(DrawableIds.empty_image);
        }
        else if (ImageCache.useLazyLoader)
        {
            // The shared lazy loader is created on first use, with the placeholder as its stub
            // image.
            if (ImageCache.lazyLoader == null)
            {
            	ImageCache.lazyLoader = new LazyImageLoader(this.context);
                LazyImageLoader.setStubImage(DrawableIds.empty_image);
            }
            ImageCache.lazyLoader.displayImage(imagePath, holder.thumbnail);
        }
        else
        {
        	// A cache hit is shown at once. On a miss, this call does not set the row's image and
        	// instead starts an ImageLoadTask given this adapter and the URL.
        	Bitmap b1 = (Bitmap) ImageCache.bitmapCache.get(imagePath);
        	if(b1 == null)
        	{
        		ImageLoadTask imageloadtask = new ImageLoadTask();
        		imageloadtask.setAdapter(this);
        		imageloadtask.setUrl(imagePath);
        		try {
					// If the executor refuses the task, it is cancelled and logged, and the row
					// keeps whatever image it already had.
					imageloadtask.execute(new Void[0]);
				} catch (RejectedExecutionException rejectedexecutionexception) {
					imageloadtask.cancel(false);
        			rejectedexecutionexception.printStackTrace();
				}
        	} else {
        		holder.thumbnail.setImageBitmap(b1);
        	}
        }
        return convertView;
	}

}
