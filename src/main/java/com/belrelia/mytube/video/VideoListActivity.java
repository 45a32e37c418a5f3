/*
 * Lists videos either from a feed path handed over by intent or from a typed search, fetching each
 * page in the background with FeedLoadTask. onCreate resets the shared static list, wires the
 * listeners, picks an icon and hint by package name, then calls handleIntent, which either loads
 * the feed or focuses the search box. handleIntent and search set feedPath or
 * AppConfig.currentQuery, reset paging and call load. load builds a paged URL, cancels any earlier
 * task and starts a new one. loadMoreVideos only advances the page once the last task has
 * finished.
 */
package com.belrelia.mytube.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.common.VideoEntry;
import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.DrawableIds;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.state.AppState;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoPlayer;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;

/** The feed list: a feed handed over as data of type belrelia/feed, or the videos a search finds. */
public class VideoListActivity extends SuperActivity {

	/**
	 * Static and shared across instances: cleared here and in clearFeedOnError, and
	 * openVideoDetail reads entries from it by list position.
	 */
	public static ArrayList videoEntries = new ArrayList();
	public static int videoCount;
	static URI searchUri;

	VideoListAdapter adapter;
	ListView listView;
	View headerView;
	TextView footerText;
	ProgressBar progressBar;
	AsyncTask searchTask;
	boolean loadingMore;
	boolean endReached;
	/**
	 * One-based start of the next page: reset to 1 for each new feed or search and raised by
	 * pageSize per extra page, e.g. with pageSize 25 it goes 1, 26, 51.
	 */
	int startIndex = 1;
	int pageSize;
	Activity hostActivity;

	private EditText queryView;
	private TextView totalView;
	private String feedPath;	// the feed shown, null for a search

	public VideoListActivity() {
		super(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android throws if a window feature is requested after setContentView, so this call must
		// come first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutRes.video_list);
		hostActivity = this;
		// The list is static, so a new screen would otherwise show entries left by an earlier
		// instance.
		videoEntries.clear();
		videoCount = 0;

		listView = (ListView) findViewById(ViewIds.video_list);
		queryView = (EditText) findViewById(ViewIds.query);
		totalView = (TextView) findViewById(ViewIds.total_video);
		headerView = getLayoutInflater().inflate(LayoutRes.talks_list_footer, null);
		footerText = (TextView) headerView.findViewById(ViewIds.footer_text);
		progressBar = (ProgressBar) headerView.findViewById(ViewIds.progress);
		// The footer is added as not selectable and kept hidden until loading shows it.
		listView.addFooterView(headerView, null, false);
		headerView.setVisibility(View.GONE);

		listView.setOnScrollListener(new VideoListScrollListener(this));
		listView.setOnItemClickListener(new VideoListItemClickListener(this));
		queryView.setOnKeyListener(new VideoListKeyListener(this));
		queryView.addTextChangedListener(new VideoListTextWatcher(this));
		findViewById(ViewIds.search).setOnClickListener(new VideoListClickListener(this));

		String packageName = getPackageName();
		ImageView icon = (ImageView) findViewById(ViewIds.tube_icon);
		// The package checks run in order and the first match wins; any other package gets the
		// caption icon and category hint.
		if (packageName.contains("tube.kpop")) {
			icon.setImageResource(DrawableIds.yt_kpop_72);
			queryView.setHint(ResourceIds.query_hint_kpop);
		} else if (packageName.contains("tube.movie")) {
			icon.setImageResource(DrawableIds.yt_movie_72);
			queryView.setHint(ResourceIds.query_hint_movie);
		} else if (packageName.contains("tube.ggio")) {
			icon.setImageResource(DrawableIds.ggdev_72);
			queryView.setHint(ResourceIds.query_hint_ggio);
		} else {
			icon.setImageResource(DrawableIds.yt_caption_72);
			queryView.setHint(ResourceIds.query_hint_cate);
		}

		setupMenu();
		AdsManager.initAds(this.getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);
		loadPreferences();
		// Runs last, so the views, listeners and preferences are ready before any load starts.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls return this one instead of the
		// launch intent.
		setIntent(intent);
		setupMenu();
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		Uri data = intent.getData();
		// A feed loads only if all three hold: data, the feed type and the feedQuery extra.
		// Otherwise the screen waits for a typed search.
		if (data != null && "belrelia/feed".equals(intent.getType()) && intent.getBooleanExtra("feedQuery", false)) {
			feedPath = data.toString();
			// Clearing the query makes handleQueryCommand return null while a feed is shown.
			AppConfig.currentQuery = null;
			startIndex = 1;
			loadingMore = false;
			load();
		} else {
			queryView.requestFocus();
		}
	}

	final void search() {
		String text = queryView.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, ResourceIds.no_query_text, Toast.LENGTH_SHORT).show();
			return;
		}
		AppConfig.currentQuery = text;
		feedPath = null;
		startIndex = 1;
		loadingMore = false;
		load();
	}

	final void loadMoreVideos() {
		// Skips the request when a page is already being added, no load has run yet, or the last
		// task is still pending or running.
		if (loadingMore || searchTask == null || searchTask.getStatus() != AsyncTask.Status.FINISHED)
			return;
		loadingMore = true;
		startIndex += pageSize;
		load();
	}

	private void load() {
		endReached = false;
		// Paging parameters, e.g. startIndex 26 and maxResults 25 give
		// "start-index=26&max-results=25&v=2&alt=json".
		String page = "start-index=" + startIndex + "&max-results=" + AppConfig.maxResults + "&v=2&alt=json";
		String url;
		if (feedPath != null) {
			// Joins the page parameters with "?" or "&" depending on whether the feed path already
			// carries a query string.
			url = AppConfig.gdataHost + feedPath + (feedPath.indexOf('?') < 0 ? "?" : "&") + page;
		} else {
			try {
				// The search words are URL-encoded as UTF-8. Every Java platform must support
				// UTF-8, so the catch only rethrows as an unchecked exception.
				url = AppConfig.gdataHost + AppConfig.searchFeedUri + "?q=" + URLEncoder.encode(AppConfig.currentQuery, "UTF-8")
						+ "&orderby=" + AppConfig.orderBy + "&time=" + AppConfig.searchTime + "&" + page;
			} catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
			if (AppState.searchSubtitle)
				url += "&caption=true";
		}
		searchUri = URI.create(url);
		// Cancels the previous task with interruption before starting the new one, so only the
		// latest request keeps running.
		if (searchTask != null)
			searchTask.cancel(true);
		searchTask = new FeedLoadTask(this).execute(new URI[] { searchUri });
	}

	final void refreshFooter() {
		// Marks the list as complete, hides the spinner and copies the footer text into the total
		// count view.
		endReached = true;
		progressBar.setVisibility(View.GONE);
		totalView.setText(footerText.getText());
	}

	final void openVideoDetail(int pos) {
		Intent intent = new Intent(this, VideoDetailActivity.class);
		// pos must be a valid index into videoEntries; the detail screen gets both the video id
		// and the position.
		intent.putExtra("vid", ((VideoEntry) videoEntries.get(pos)).videoId);
		intent.putExtra("pos", pos);
		startActivity(intent);
	}

	final void showErrorDialog(String title, String message) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(ResourceIds.ok, new DismissDialogListener2(this)).show();
	}

	/** The words of the search being run (called from the loading thread). */
	final String handleQueryCommand() {
		return AppConfig.currentQuery;
	}

	/**
	 * Static helpers take the activity as a parameter, so code outside this class can reset its
	 * paging and list state.
	 */
	static void resetFeedState(VideoListActivity activity) {
		activity.loadingMore = false;
	}

	static void clearFeedOnError(VideoListActivity activity) {
		videoEntries.clear();
		videoCount = 0;
		activity.adapter.notifyDataSetChanged();
	}

	/** A search that found nothing: its words stay in the search box. */
	static void storeLastUrl(VideoListActivity activity, String query) {
		activity.queryView.setText(query);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 2 is built here: a network error with retry and cancel buttons. Any other
		// id goes to the superclass.
		if (id != 2)
			return super.onCreateDialog(id);
		return new AlertDialog.Builder(this)
				.setTitle(ResourceIds.network_error)
				.setMessage(ResourceIds.network_error_message)
				.setPositiveButton(ResourceIds.network_error_retry, new RetryDialogListener(this))
				.setNegativeButton(ResourceIds.network_error_cancel, new FinishDialogListener(this))
				.create();
	}

}
