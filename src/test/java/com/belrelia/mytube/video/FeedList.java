package com.belrelia.mytube.video;

import android.content.Intent;
import android.os.AsyncTask;

import com.belrelia.common.VideoEntry;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

// Test helper for the section screens: the feed list opened on the intent a section sent, and the titles it lists.
public final class FeedList {

	public static List<String> titles(Intent intent) throws InterruptedException {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
		// Done only when the search has finished and no further page is loading, so the entries
		// are complete.
		DetailScreen.waitFor(() -> list.searchTask != null && list.searchTask.getStatus() == AsyncTask.Status.FINISHED && !list.loadingMore);
		List<String> titles = new ArrayList<>();
		// videoEntries is static and holds the entries of the list opened last.
		for (Object entry : VideoListActivity.videoEntries)
			titles.add(((VideoEntry) entry).title);
		return titles;
	}
}
