/*
 * An immutable holder for one feed video: the constructor copies its arguments into public final
 * fields, and callers read those fields directly.
 */
package com.belrelia.common;

import android.content.Context;

/** One video of a feed, as FeedLoadTask reads it. */
public final class VideoEntry {

	public final String videoId;
	public final String title;
	public final String author;
	public final int viewCount;
	public final String thumbnailUrl;
	/**
	 * The urls and formats arrays are stored as given, not copied, so a caller that changes an
	 * array also changes this entry.
	 */
	public final String[] urls;
	public final int[] formats;
	public final String published;
	public final String description;
	public final String duration;
	public final String commentsUrl;

	/**
	 * The context and rating parameters are accepted but not stored in any field.
	 */
	public VideoEntry(Context context, String videoId, String title, String author, int viewCount, double rating,
			String thumbnailUrl, String[] urls, int[] formats, String published, String description,
			String duration, String commentsUrl) {
		this.videoId = videoId;
		this.title = title;
		this.author = author;
		this.viewCount = viewCount;
		this.thumbnailUrl = thumbnailUrl;
		this.urls = urls;
		this.formats = formats;
		this.published = published;
		this.description = description;
		this.duration = duration;
		this.commentsUrl = commentsUrl;
	}
}
