/*
 * Loads the extra data for one video's detail screen: a transcript track list, possibly a
 * translation list, and a playable stream address, all held in static fields of
 * VideoDetailActivity. onPreExecute resets those fields and picks the stream format, and
 * fetchDetails makes the requests off the UI thread. onPostExecute then fills the text views from
 * the entry at activity.position in VideoListActivity.videoEntries, so that shared list must still
 * hold an entry at that position.
 */
package com.belrelia.mytube.video;

import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;

import com.belrelia.common.VideoEntry;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.base.VideoUrlResolver;
import com.belrelia.video.utils.AppUtils;

import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class VideoDetailTask extends AsyncTask {
    /**
     * Ignores its arguments; every input comes from static fields and the activity.
     */
    protected final Object doInBackground(Object ao[])
    {
        return fetchDetails();
    }

    /**
     * Restores the same view visibility as onPostExecute, so a cancelled load does not leave the
     * spinner showing.
     */
    protected final void onCancelled()
    {
        activity.host.setProgressBarIndeterminateVisibility(false);
        activity.progressBar.setVisibility(8);
        activity.contentLayout.setVisibility(0);
        activity.playButton.setVisibility(0);
        activity.infoLayout.setVisibility(0);
        super.onCancelled();
    }

    /**
     * An exception while filling the views is logged, and the remaining steps, including the
     * null-transcript dialog, are skipped.
     */
    protected final void onPostExecute(Object obj)
    {
        String s;
        s = (String)obj;
        try {
            activity.host.setProgressBarIndeterminateVisibility(false);
            activity.progressBar.setVisibility(8);
            activity.contentLayout.setVisibility(0);
            activity.playButton.setVisibility(0);
            activity.infoLayout.setVisibility(0);
            // All five fields come from the same entry. The published text is cut to its first ten
            // characters, a YYYY-MM-DD prefix for an ISO timestamp, only when it is longer than
            // ten; a null or shorter value becomes empty.
            String s1 = ((VideoEntry)VideoListActivity.videoEntries.get(activity.position)).published;
            String s2 = ((VideoEntry)VideoListActivity.videoEntries.get(activity.position)).description;
            String s3 = ((VideoEntry)VideoListActivity.videoEntries.get(activity.position)).duration;
            int i = ((VideoEntry)VideoListActivity.videoEntries.get(activity.position)).viewCount;
            String s4 = ((VideoEntry)VideoListActivity.videoEntries.get(activity.position)).commentsUrl;
            if(s2 == null)
                activity.talkView.setText(ResourceIds.can_not_get_data);
            else
                activity.talkView.setText(s2);
            // keep only the date part of the published timestamp
            if(s1 != null && s1.length() > 10)
                s1 = s1.substring(0, 10);
            else
                s1 = "";
            String s5;
            // Duration is a count of seconds held as text, and a non-numeric value throws and
            // jumps to the catch below.
            if(s3 != null)
                s5 = AppUtils.formatDuration(activity.host, Integer.parseInt(s3));
            else
                s5 = "";
            // Groups thousands, so 1234567 views become "1,234,567".
            String s6 = (new DecimalFormat("#,##0")).format(i);
            // Builds three labelled lines joined with <br> tags, which are rendered as HTML below.
            String s7 = (new StringBuilder(String.valueOf(activity.getString(ResourceIds.publish)))).append(" ").append(s1).append("<br>").append(activity.getString(ResourceIds.duration)).append(" ").append(s5).append("<br>").append(activity.getString(ResourceIds.view_count)).append(" ").append(s6).append("<br><br>").toString();
            activity.speakerView.setText(Html.fromHtml(s7));
            activity.speakerView.setMovementMethod(LinkMovementMethod.getInstance());
            // Clearing the language makes the next onPreExecute fall back to "ja" again.
            VideoDetailActivity.selectedLang = null;
            activity.subtitleItems = VideoDetailActivity.getSubtitleLabels();
            // Dialog 1 appears only when the first transcript request returned no body.
            if(s == null)
                activity.showDialog(1);
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        super.onPostExecute(s);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.host.setProgressBarIndeterminateVisibility(true);
        activity.progressBar.setVisibility(0);
        activity.infoLayout.setVisibility(4);
        // The language defaults to "ja" only when unset, so a choice already made is kept for this
        // load.
        if(VideoDetailActivity.selectedLang == null)
            VideoDetailActivity.selectedLang = "ja";
        // The flags start false here, and the parse calls in fetchDetails run after this reset.
        VideoDetailActivity.hasExactTrack = false;
        VideoDetailActivity.hasTranslation = false;
        VideoDetailActivity.hasTargetMatch = false;
        VideoDetailActivity.clearTalkSubtitleAddress();
        VideoDetailActivity.videoAddress = null;
        // The format code is chosen before the background work, which passes it to
        // VideoUrlResolver.
        activity.formatCode = VideoDetailActivity.selectStreamFormat(activity.host);
        activity.resetSubtitleLists();
    }

    VideoDetailTask(VideoDetailActivity videodetailactivity)
    {
        super();
        activity = videodetailactivity;
    }

    /**
     * Runs on the worker thread. It makes one or two requests and then resolves the stream URL;
     * each step catches its own exceptions, so a failure in one step still lets the later steps
     * run.
     */
    private String fetchDetails()
    {
        String s = null;
        try {
        	HttpClient httpclient = new DefaultHttpClient();
        	org.apache.http.HttpResponse httpresponse = httpclient.execute(new HttpGet(VideoDetailActivity.transcriptUri));
        	HttpEntity httpentity = httpresponse.getEntity();
        	if(httpentity != null) {
        		s = EntityUtils.toString(httpentity);
        	}
        } catch(Exception exception) {
        	exception.printStackTrace();
        }
        // transcriptResult keeps the first response, or null, and this is what the task returns
        // even if a second request follows.
        VideoDetailActivity.transcriptResult = s;
        VideoDetailActivity.parseTrackList(s);
        // hasExactTrack was reset to false in onPreExecute, so the second request runs unless
        // parseTrackList sets it.
        if(!VideoDetailActivity.hasExactTrack) {
            // no exact track: request the list with translation languages
            try {
            	HttpClient httpclient = new DefaultHttpClient();
            	// Uses the same URI with "&tlangs=1" appended. If this request fails, s still
            	// holds the first response, and that response goes to parseTranslationList.
            	org.apache.http.HttpResponse httpresponse = httpclient.execute(new HttpGet(String.valueOf(VideoDetailActivity.transcriptUri) + "&tlangs=1"));
            	HttpEntity httpentity = httpresponse.getEntity();
            	if(httpentity != null) {
            		s = EntityUtils.toString(httpentity);
            	}
            } catch(Exception exception) {
            	exception.printStackTrace();
            }
            VideoDetailActivity.parseTranslationList(s);
        }
        // Uses the format chosen in onPreExecute and the static videoId; the subtitle address is
        // updated only if resolve does not throw.
        try {
            VideoDetailActivity.videoAddress = VideoUrlResolver.resolve(activity.formatCode, VideoDetailActivity.videoId);
            VideoDetailActivity.updateTalkSubtitleAddress();
        } catch(Exception exception) {
            Log.e(getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", exception);
            exception.printStackTrace();
        }
        // If resolution fails or yields null, the preset fallback URL is used when one exists.
        if(VideoDetailActivity.videoAddress == null && VideoDetailActivity.fallbackVideoUrl != null)
            VideoDetailActivity.videoAddress = VideoDetailActivity.fallbackVideoUrl;
        return VideoDetailActivity.transcriptResult;
    }

    /**
     * Detail screen whose views and fields this task reads and writes.
     */
    final VideoDetailActivity activity;
}
