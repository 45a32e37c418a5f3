package com.belrelia.mytube.config;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/** The settings of mytube: analytics, the service hosts and the pieces of the YouTube (GData v2) feed URLs. */
public final class AppConfig {

	public static boolean analyticsEnabled = true;
	public static GoogleAnalyticsTracker tracker;

	// the hosts of the services (tests point them at the replacement server)
	public static String gdataHost = "http://gdata.youtube.com";
	public static String timedtextHost = "http://video.google.com";
	public static String scriptHost = "http://203.0.113.10";
	public static String youtubeHost = "http://www.youtube.com";

	// feed paths, read after gdataHost
	public static String standardFeedsUri = "/feeds/api/standardfeeds";
	public static String userFeedUri = "/feeds/api/users/default/uploads";
	public static String baseFeedUrl = "/feeds/api/playlists/";
	public static String defaultFeedUrl = "/feeds/api/charts/movies/most_popular";
	public static String searchFeedUri = "/feeds/api/videos";
	public static String querySeparator = "_";
	public static String userQuery = "";
	public static String categoryMovie = "Film";
	public static String categoryMusic = "Music";
	public static String categoryEntertainment = "Entertainment";
	public static String categorySports = "Sports";
	public static String categoryNews = "News";

	// the feeds of the category screen (built in CategoryActivity.onResume)
	public static String popularUrl;
	public static String topRatedUrl;
	public static String favoritesUrl;
	public static String recentUrl;
	public static String movieUrl;
	public static String musicUrl;
	public static String entertainmentUrl;
	public static String sportsUrl;
	public static String newsUrl;

	// the feed the list shows and its query
	public static String feedUrl;
	public static String feedId;
	public static String genreId;
	public static String currentQuery;
	public static String orderBy = "relevance";
	public static String standardFeed = "top_rated";
	public static String regionCode = "US";
	public static String searchTime = "all_time";
	public static String maxResults = "25";
}
