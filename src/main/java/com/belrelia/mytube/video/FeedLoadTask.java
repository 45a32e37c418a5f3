/*
 * Downloads a JSON video feed in the background and turns it into VideoEntry rows for the list
 * screen. onPreExecute shows the loading views and either resets the list for a new search or
 * keeps it when loadingMore is set. doInBackground fetches the body of the first URI as text.
 * onPostExecute reads the paging totals into VideoListActivity, appends one entry per feed item to
 * the shared static videoEntries list and refreshes the adapter. A null body, a malformed feed or
 * zero results each end in a dialog instead.
 */
package com.belrelia.mytube.video;

import android.os.AsyncTask;

import com.belrelia.common.VideoEntry;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.config.AppConfig;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedLoadTask extends AsyncTask {

    /**
     * URL string taken from handleQueryCommand during the fetch, passed to storeLastUrl when the
     * feed reports zero results.
     */
    String lastUrl;
	final VideoListActivity activity;

    FeedLoadTask(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

    /**
     * Runs on the worker thread and makes one GET on auri[0] only. It returns the body as text, or
     * null if the response has no entity or any exception is thrown; the exception is only logged.
     * A null result makes onPostExecute show dialog 2.
     */
    private String fetchFeed(URI auri[])
    {
        String s;
        s = null;
        try {
        	HttpClient httpclient = new DefaultHttpClient();
        	org.apache.http.HttpResponse httpresponse = httpclient.execute(new HttpGet(auri[0]));
        	HttpEntity httpentity = httpresponse.getEntity();
        	VideoListActivity videolistactivity = activity;
        	// Set only after the request returns, so if execute throws, lastUrl keeps whatever it
        	// held before.
        	lastUrl =  videolistactivity.handleQueryCommand();
        	if(httpentity != null) {
        		s = EntityUtils.toString(httpentity);
        	}
        } catch(Exception exception) {
        	exception.printStackTrace();
        }
        return s;
    }

    /**
     * The Object[] is cast to URI[], so execute must be given a URI array, as RetryDialogListener
     * does.
     */
    protected final Object doInBackground(Object aobj[])
    {
        return fetchFeed((URI[])aobj);
    }

    protected final void onPostExecute(Object obj) {
        String s = (String)obj;
        if(s != null)
        {
            // Called only for a non-null body and before any parsing.
            VideoListActivity.resetFeedState(activity);
            JSONObject jsonobject;
            int i;
            try
            {
                jsonobject = (new JSONObject(s)).getJSONObject("feed");
                // Each paging value sits under "$t" inside its openSearch object. If any of them
                // is missing, the feed is cleared, the server-error dialog is shown and the method
                // returns early.
                i = jsonobject.getJSONObject("openSearch$totalResults").getInt("$t");
                activity.startIndex = jsonobject.getJSONObject("openSearch$startIndex").getInt("$t");
                activity.pageSize = jsonobject.getJSONObject("openSearch$itemsPerPage").getInt("$t");
                VideoListActivity.videoCount = i;
            }
            catch(JSONException jsonexception)
            {
                VideoListActivity.clearFeedOnError(activity);
                jsonexception.printStackTrace();
                activity.showErrorDialog(activity.getString(ResourceIds.bad_response), activity.getString(ResourceIds.error_msg_server));
                return;
            }
            // With a positive total, a missing "entry" array counts as a bad response; a total of
            // zero or less goes to the no-results branch.
            if(i > 0)
            {
                JSONArray jsonarray;
                try
                {
                    jsonarray = jsonobject.getJSONArray("entry");
                }
                catch(Exception exception)
                {
                    VideoListActivity.clearFeedOnError(activity);
                    exception.printStackTrace();
                    activity.showErrorDialog(activity.getString(ResourceIds.bad_response), activity.getString(ResourceIds.error_msg_server));
                    return;
                }
                // Each entry is parsed on its own: a JSONException in the required fields skips
                // only that entry, and the loop continues.
                for(int j = 0; j < jsonarray.length(); j++)
                {
                    try
                    {
                        JSONObject jsonobject1 = jsonarray.getJSONObject(j);
                        String s1 = null;
                        String s2 = null;
                        String s3 = null;
                        String s4 = null;
                        // Video id, title, first author name and first thumbnail are the required
                        // part. If media$group is present but lacks one of the nested keys read
                        // here, the whole entry is dropped.
                        if(jsonobject1.has("media$group"))
                            s1 = jsonobject1.getJSONObject("media$group").getJSONObject("yt$videoid").getString("$t");
                        if(jsonobject1.has("title"))
                            s2 = jsonobject1.getJSONObject("title").getString("$t");
                        if(jsonobject1.has("author"))
                            s3 = jsonobject1.getJSONArray("author").getJSONObject(0).getJSONObject("name").getString("$t");
                        String as[] = null;
                        int ai[] = null;
                        // as and ai are parallel arrays holding, at the same index, each
                        // media$content item's url and its yt$format code. Without media$group
                        // both stay null.
                        if(jsonobject1.has("media$group"))
                        {
                            as = new String[jsonobject1.getJSONObject("media$group").getJSONArray("media$content").length()];
                            ai = new int[as.length];
                            for(int i1 = 0; i1 < as.length; i1++)
                            {
                                as[i1] = jsonobject1.getJSONObject("media$group").getJSONArray("media$content").getJSONObject(i1).getString("url");
                                ai[i1] = jsonobject1.getJSONObject("media$group").getJSONArray("media$content").getJSONObject(i1).getInt("yt$format");
                            }

                        }
                        if(jsonobject1.has("media$group"))
                            s4 = jsonobject1.getJSONObject("media$group").getJSONArray("media$thumbnail").getJSONObject(0).getString("url");
                        String s5 = null;
                        String s6 = null;
                        String s7 = null;
                        String s9 = null;
                        double d = 0.0D;
                        int l = 0;
                        // Optional fields are read in a separate try, so a failure here keeps the
                        // entry. Values read before the failing line are kept, later ones stay
                        // null, and the view count is set to 0.
                        try
                        {
                            if(jsonobject1.has("published"))
                                s9 = jsonobject1.getJSONObject("published").getString("$t");
                            if(jsonobject1.has("media$group"))
                                s5 = jsonobject1.getJSONObject("media$group").getJSONObject("media$description").getString("$t");
                            if(jsonobject1.has("media$group"))
                                s6 = jsonobject1.getJSONObject("media$group").getJSONObject("yt$duration").getString("seconds");
                            if(jsonobject1.has("gd$comments"))
                                s7 = jsonobject1.getJSONObject("gd$comments").getJSONObject("gd$feedLink").getString("href");
                            // Rating defaults to -1 when gd$rating is absent, but stays 0.0 if an
                            // exception is thrown before this line.
                            d = -1D;
                            if(jsonobject1.has("gd$rating"))
                                d = jsonobject1.getJSONObject("gd$rating").getDouble("average");
                            if(jsonobject1.has("yt$statistics"))
                                l = jsonobject1.getJSONObject("yt$statistics").getInt("viewCount");
                            else
                                l = 0;
                        }
                        catch(Exception exception1)
                        {
                            exception1.printStackTrace();
                            l = 0;
                        }
                        // Appends to the static list shared with the adapter, so rows build up
                        // across load-more calls until onPreExecute clears them.
                        VideoListActivity.videoEntries.add(new VideoEntry(activity.hostActivity, s1, s2, s3, l, d, s4, as, ai, s9, s5, s6, s7));
                        // The check runs after adding. With maxResults "50", entries at j = 0
                        // through 51 are added, 52 in all, before the dialog and the break.
                        if(j > Integer.parseInt(AppConfig.maxResults))
                        {
                            activity.showErrorDialog(activity.getString(ResourceIds.bad_response), activity.getString(ResourceIds.error_msg_too_many_results));
                            break;
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                    catch(JSONException jsonexception1)
                    {
                        jsonexception1.printStackTrace();
                    }
                    // Runs for every entry, including one whose parse failed, so rows appear as
                    // soon as they are parsed.
                    activity.adapter.notifyDataSetChanged();
                }
            } else
            {
                // Zero results: the last query URL is stored only if the fetch recorded one.
                if(lastUrl != null)
                    VideoListActivity.storeLastUrl(activity, lastUrl);
                activity.showErrorDialog(activity.getString(ResourceIds.bad_response), activity.getString(ResourceIds.error_msg_no_results));
            }
        } else
        {
            // A null body, from a failed request or an empty entity, shows the activity's dialog
            // with id 2.
            activity.showDialog(2);
        }
        // Visibility 4 is INVISIBLE and 8 is GONE; these lines hide the progress bar, the title
        // bar indicator and the header.
        if(activity.progressBar != null)
            activity.progressBar.setVisibility(4);
        activity.hostActivity.setProgressBarIndeterminateVisibility(false);
        activity.headerView.setVisibility(8);
    }

    /**
     * Runs on the UI thread before the fetch; 0 is VISIBLE, so the loading indicators are shown.
     */
    protected final void onPreExecute() {
    	activity.hostActivity.setProgressBarIndeterminateVisibility(true);
        activity.headerView.setVisibility(0);
        if(activity.progressBar != null)
        {
            activity.progressBar.setVisibility(0);
        }
        // A fresh search, with loadingMore false, detaches the old adapter and empties the shared
        // entry list. A load-more keeps both, so new entries are appended.
        if(!activity.loadingMore && activity.adapter != null)
        {
            activity.adapter = null;
            activity.listView.setAdapter(activity.adapter);
            VideoListActivity.videoEntries.clear();
        }
        // A new adapter is bound whenever none exists, and it wraps the same static list the
        // parser fills.
        if(activity.adapter == null)
        {
        	activity.adapter = new VideoListAdapter(activity.hostActivity, VideoListActivity.videoEntries);
            activity.listView.setAdapter(activity.adapter);
        }
        activity.adapter.notifyDataSetChanged();
    }

}
