/*
 * Shows the detail screen for one entry of VideoListActivity.videoEntries: it fills title and
 * thumbnail, picks a fallback stream URL from the entry's format codes, and starts a background
 * fetch of the subtitle track list. Most state is static and shared by every instance. The parse
 * methods fill langCodes, trackNames, subtitleLabels and the TrackInfo lists, and
 * getSubtitleLabels turns them into dialog labels. openMarket turns the chosen language into
 * scriptUrl and talkSubtitleAddress and copies the selection into ImageCache. The share, favorites
 * and download paths call openMarket first, so ImageCache matches the current choice before it is
 * read.
 */
package com.belrelia.mytube.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.libs.ads.AdsManager;
import com.belrelia.libs.kakao.KaKaoActivity;
import com.belrelia.libs.lazylist.LazyImageLoader;
import com.belrelia.common.ImageCache;
import com.belrelia.common.ImageLoadTask;
import com.belrelia.common.VideoEntry;
import com.belrelia.mytube.DrawableIds;
import com.belrelia.video.LayoutRes;
import com.belrelia.mytube.R;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.base.subtitle.TrackInfo;
import com.belrelia.mytube.source.VideoSource;
import com.belrelia.mytube.db.TubeInfoDbActivity;
import com.belrelia.mytube.settings.Constants;
import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen activity whose button listeners, dialogs and menu all act on the static video and
 * subtitle state declared below.
 */
public class VideoDetailActivity extends SuperActivity {

	/**
	 * Static, so it refers to the image view of the screen created last; onCreate reassigns it
	 * each time.
	 */
	public static ImageView thumbnailView = null;
	ImageButton playButton;
	private TextView titleView;
	private String thumbnailUrl;
	
	private String cachedTitle = null;
	private String cachedSpeaker = null;
	private TextView cachedView = null;
	private String cachedUrl = null;
	private String cachedLang = null;

	/**
	 * Ids matched by the switch in onCreateDialog; being final with constant initializers makes
	 * them legal case labels, and each must be distinct.
	 */
	private final int networkErrorDialogId = 1;
	private final int subtitleDialogId = 2;
	private final int favorityDialogId = 3;
	private final int downloadDialogId = 4;
	private final int shareDialogId = 5;

	// Path of the KPOP subtitle scripts on AppConfig.scriptHost
	private static final String KPOP_SCRIPT_URL = "/video/kpop/scripts/";


	/**
	 * Id from the "vid" intent extra; it is static, so every instance and the static helpers read
	 * the value of the screen created last.
	 */
	static String videoId;
	public static String videoTitle;
	
	static String videoAddress;
	
	/**
	 * Left holding the last format code examined by the selection loop in onCreate.
	 */
	public static int currentFormat;
	
	static int selectedIndex = -1;
	
	/**
	 * After resetSubtitleLists and parseTrackList, langCodes, trackNames and subtitleLabels are
	 * index-aligned, with the placeholder at index 0; openMarket relies on this when it reads
	 * trackNames at the index of a language code.
	 */
	public static ArrayList langCodes = new ArrayList();
	

    // Subtitle parameters
	static ArrayList subtitleLabels = new ArrayList();

	/**
	 * Reset to true by every getSubtitleLabels call and set to false only when lyric translations
	 * replace the labels; openMarket and playVideo branch on it.
	 */
	public static boolean usingDefaultSubtitle = true;

	public static String selectedLangName;

	/**
	 * playVideo passes this through Integer.parseInt, so it must hold decimal integer text.
	 */
	static String subtitlePrelude = "0";
	
	private static int requestCounter = 0;

	/**
	 * Language used at the previous non-lyric playback; comparing it to selectedLang decides the
	 * script_change extra.
	 */
	static String previousLang;


	ProgressBar progressBar;

	String formatCode = "18";
	/**
	 * Stream URL chosen from the entry's formats in onCreate; it remains null if no known format
	 * is present.
	 */
	public static String fallbackVideoUrl = null;
	public static String mediaUrl = null;
	
	/**
	 * Index into VideoListActivity.videoEntries from the "pos" extra, 0 when absent; it must be in
	 * range when the list is non-empty.
	 */
	int position;
	
	VideoDetailActivity host;

	/**
	 * Per-instance memory of the lyric script URL last played, used to tell the player whether the
	 * script changed.
	 */
	String previousScriptUrl;

	public VideoDetailActivity() {
		super(2);
	}
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The tracker lives in static AppConfig, so only the first screen per process starts a
		// session; the second argument is the dispatch period in seconds.
		if (AppConfig.analyticsEnabled && AppConfig.tracker == null) {
			AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
			AppConfig.tracker.startNewSession("UA-XXXXXXXX-X", 30, this);
		}
		
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutRes.video_details);

		infoLayout = (View) findViewById(ViewIds.infoLayout);
		contentLayout = (View) findViewById(ViewIds.talks_details);
		thumbnailView = (ImageView) findViewById(ViewIds.imageView);
		talkView = (TextView) findViewById(ViewIds.aboutThisTalk);
		speakerView = (TextView) findViewById(ViewIds.aboutSpeaker);
		subtitlePopupButton = (Button) findViewById(ViewIds.showSubtitlePopupButton);
		favorityPopupButton = (Button) findViewById(ViewIds.showFavorityPopupButton);
		downloadPopupButton = (Button) findViewById(ViewIds.showDownloadPopupButton);
		sharePopupButton = (Button) findViewById(ViewIds.showSharePopupButton);
		playButton = (ImageButton) findViewById(ViewIds.playButton);
		progressBar = (ProgressBar) findViewById(ViewIds.progress);
		titleView = (TextView)findViewById(ViewIds.talks_title);  // title view
		
		// Kept so the static share helper can reach this activity as a context.
		host = this;
				
		//From intent...
		Intent intent = getIntent();
		
	 	// Without extras the screen keeps its layout defaults and no click listeners are attached.
	 	if (intent == null || intent.getExtras() == null)
	 		return;
	 		
		videoId = intent.getStringExtra("vid");
	 	position = intent.getIntExtra("pos", 0);


		// When the list is empty nothing below runs, so title, thumbnail, subtitles and buttons
		// stay unset.
		if (VideoListActivity.videoEntries.size() != 0) {
			ImageCache.videoDescription = ((VideoEntry) VideoListActivity.videoEntries.get(position)).description;
			ImageCache.currentName = ((VideoEntry) VideoListActivity.videoEntries.get(position)).title;
			ImageCache.currentImageFile = ((VideoEntry) VideoListActivity.videoEntries.get(position)).thumbnailUrl;
			ImageCache.videoDuration = ((VideoEntry) VideoListActivity.videoEntries.get(position)).duration + "";
			ImageCache.currentSubName = ((VideoEntry) VideoListActivity.videoEntries.get(position)).author;
			ImageCache.currentDate = ((VideoEntry) VideoListActivity.videoEntries.get(position)).viewCount + "";
			
			videoTitle = ((VideoEntry) VideoListActivity.videoEntries.get(position)).title;
			
			
			// Each index keeps the last matching position. Codes 18 and 22 count for all three, so
			// indexMP wins whenever 1, 18 or 22 is present, then indexHD (5), then index (6).
			// Example: formats {5, 18, 34} gives indexHD=0, then indexMP=indexHD=index=1, so
			// urls[1] is used. Formats {6, 5} gives indexHD=1 and index=0, so urls[1] (format 5)
			// is used. urls is read with the same index as formats.
			try {
				if (((VideoEntry) VideoListActivity.videoEntries.get(position)).formats != null) {
					int len = ((VideoEntry) VideoListActivity.videoEntries.get(position)).formats.length;
					int index = -1, indexHD = -1, indexMP = -1;

					for (int i = 0; i < len; i++) {
						
						currentFormat = ((VideoEntry) VideoListActivity.videoEntries.get(position)).formats[i];
						
						if(currentFormat == 1 ||  
								currentFormat == 18 ||
								currentFormat == 22)
							indexMP = i;
	
						if(currentFormat == 5 ||
								 currentFormat == 18 ||
								 currentFormat == 22)
							indexHD = i;
						
	
						if(currentFormat == 6 || 
								currentFormat == 18 || 
								currentFormat == 22)
							index = i;
	
					}
	
					if(indexMP >= 0)
						fallbackVideoUrl = ((VideoEntry) VideoListActivity.videoEntries.get(position)).urls[indexMP];
					else if(indexHD >= 0)
						fallbackVideoUrl = ((VideoEntry) VideoListActivity.videoEntries.get(position)).urls[indexHD];
					else if(index >= 0)
						fallbackVideoUrl = ((VideoEntry) VideoListActivity.videoEntries.get(position)).urls[index];
					
				}
			} catch(Exception e) {
				// Any failure here, such as urls shorter than formats, leaves onCreate early: no
				// title, subtitle fetch, thumbnail or listeners.
				e.printStackTrace();
				return;
			}

			
			titleView.setText(videoTitle);

 			String address = null;
 			

			// A new task is needed each time because an AsyncTask can be executed only once; the
			// reference is static, so the pause and destroy handlers cancel the latest one.
			transcriptTask = new VideoDetailTask(this);
 			
 			// 스크립트 자동 표시
 			String target = AppConfig.timedtextHost + "/timedtext?type=list&v=" + videoId;
 			
 			
 	 		// An empty address is what reaches startTranscriptFetch when no id can be parsed from
 	 		// target.
 	 		address = "";
 	 		URL url = null;
 			try {
 				url = new URL(target);
 			} catch (MalformedURLException e) {
 				e.printStackTrace();
 			}
 			
 			// target is built with "/timedtext", so the second branch applies unless the host
 			// string itself contains "videotranscript". Example: host +
 			// "/timedtext?type=list&v=abc" gives videoDocId "abc", and TrackInfo.buildListUrl
 			// builds the list address from it. videoDocId is reused by every later timedtext URL.
 			if(url.getHost() != null) {
 				if(target.contains("videotranscript")) {
 					videoDocId = parseDocId(url);
 					if (videoDocId != null) {
 						target = TrackInfo.buildListUrl(videoDocId, VideoSource.Google);
 						address = target;
 					}
 				} else if (target.contains("timedtext")) {
 					videoDocId = parseVideoId(url);
 					if (videoDocId != null) {
 						target = TrackInfo.buildListUrl(videoDocId, VideoSource.YouTube);
 						address = target;
 					}
 				}
 			}
 			// Runs the task on address; the track list parsers and updateTalkSubtitleAddress work
 			// from what it fetches.
 			startTranscriptFetch(address);
 			

			thumbnailUrl = ((VideoEntry) VideoListActivity.videoEntries.get(position)).thumbnailUrl;
			
			// The lazy loader is shared through ImageCache and built once with its stub image;
			// onDestroy clears it and sets it to null, so the next screen builds a new one.
			if(ImageCache.useLazyLoader) {
				if (ImageCache.lazyLoader == null) {
					ImageCache.lazyLoader = new LazyImageLoader(host);
					LazyImageLoader.setStubImage(DrawableIds.empty_image);
				}
				ImageCache.lazyLoader.displayImage(thumbnailUrl, thumbnailView);
				
			} else {
				// A cached bitmap avoids any network work; on a miss an ImageLoadTask fetches it,
				// and if the executor rejects the task it is cancelled and the thumbnail stays
				// empty.
				Bitmap bm = (Bitmap)ImageCache.bitmapCache.get(thumbnailUrl);
				if(bm != null) {
					thumbnailView.setImageBitmap(bm);
				} else {
					ImageLoadTask task = new ImageLoadTask();
					task.setImageView(thumbnailView);
					task.setUrl(thumbnailUrl);
					try {
						task.execute();
					} catch (RejectedExecutionException e) {
						task.cancel(false);
					}
				}
			}
			
			// Each listener receives this activity, which the static helpers it calls take as
			// their argument.
			subtitlePopupButton.setOnClickListener(new SubtitleButtonListener(this));
			favorityPopupButton.setOnClickListener(new FavoriteButtonListener(this));
			downloadPopupButton.setOnClickListener(new DownloadButtonListener(this));
			sharePopupButton.setOnClickListener(new ShareButtonListener(this));
			playButton.setOnClickListener(new PlayButtonListener(this));

			setupMenu();
			
			// Initialize ads module
	        AdsManager.initAds(getBaseContext(), VideoDetailActivity.this, AdsManager.adType, -1, VideoPlayer.marketMode);

		}
	}


	/**
	 * After this, playback omits the script_talk_file extra until openMarket or
	 * updateTalkSubtitleAddress sets the address again.
	 */
	static void clearTalkSubtitleAddress() {
		talkSubtitleAddress = null;
	}


	// Opens the player for the current video
	static void playVideo(VideoDetailActivity activity) {
		// Three paths. With an address, either the lyric script is played when translations were
		// chosen and a lyric file exists, or the track subtitles are played; without one, the
		// video is handed to the YouTube app.
		if (videoAddress != null) {
			ImageCache.log("mVideoAddress \t= " + videoAddress);
			ImageCache.log("mSubtitleAddress \t\t= " + scriptUrl);
			ImageCache.log("mTalkSubtitleAddress \t= " + talkSubtitleAddress);
			ImageCache.log("mSubtitlePrelude \t\t= " + subtitlePrelude);
			ImageCache.log("mSubtitleChange \t\t= " + ImageCache.currentScriptChanged);
			Uri.decode(videoAddress);

			// Lyric path: scriptFileName was set by openMarket, and the full URL is rebuilt from
			// AppConfig.scriptHost.
			if (!usingDefaultSubtitle && videoId != null && GetLyricsActivity.lyrics.containsKey(videoId) && scriptFileName != null) {
				String fileName = scriptFileName;
				Intent intent = new Intent(activity, VideoPlayer.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.setDataAndType(Uri.parse(videoAddress), "belrelia/kpop");
				intent.putExtra("video_url", videoAddress);
				intent.putExtra("video_demo", true);
				scriptUrl = AppConfig.scriptHost + KPOP_SCRIPT_URL + fileName;
				intent.putExtra("script_file", scriptUrl);
				intent.putExtra("TUBE_DOWNLOAD", false);

				// Script changed since the last playback?
				ImageCache.currentScriptChanged = true;
				// Example: the first play has previousScriptUrl null, so script_change is true;
				// playing the same file again sends false.
				if (activity.previousScriptUrl != null && activity.previousScriptUrl.equals(scriptUrl)) {
					ImageCache.currentScriptChanged = false;
				}
				activity.previousScriptUrl = scriptUrl;
				intent.putExtra("script_change", ImageCache.currentScriptChanged);
				activity.startActivity(intent);
			} else {
				// Track path: whether the subtitles changed is judged by language rather than URL,
				// using the static previousLang.
				ImageCache.currentScriptChanged = true;
				if (previousLang != null && previousLang.equals(selectedLang)) {
					ImageCache.currentScriptChanged = false;
				}
				previousLang = selectedLang;

				Intent intent = null;
				// The player intent is built only when EMBEDDED_PLAYER_VALUE is 1.
				if (Constants.EMBEDDED_PLAYER_VALUE == 1) {
					intent = new Intent(activity, VideoPlayer.class);
					if (Settings.useNewTask) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					if (videoAddress != null) {
						intent.setDataAndType(Uri.parse(videoAddress), "belrelia/tube");
						intent.putExtra("video_url", videoAddress);
					} else {
						intent.setDataAndType(Uri.parse(fallbackVideoUrl), "belrelia/tube");
						intent.putExtra("video_url", fallbackVideoUrl);
					}
					intent.putExtra("script_file", scriptUrl);
					if (talkSubtitleAddress != null) {
						intent.putExtra("script_talk_file", talkSubtitleAddress);
					}
					// Throws NumberFormatException if subtitlePrelude is not integer text.
					intent.putExtra("script_prelude", Integer.parseInt(subtitlePrelude));
					intent.putExtra("video_title", videoTitle);
					intent.putExtra("script_change", ImageCache.currentScriptChanged);
				}
				activity.startActivity(intent);
			}
		} else {
			// No direct address: hand the video over to the YouTube app
			ImageCache.log("mVideoAddress \t= " + fallbackVideoUrl);
			// The vnd.youtube scheme targets the YouTube app; if no activity resolves it, a toast
			// asks the user to install it instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
			if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
				String message = activity.getString(ResourceIds.install_youtube);
				Toast.makeText(activity.getBaseContext(), message, Toast.LENGTH_LONG).show();
			} else {
				activity.startActivity(intent);
			}
		}
	}

	
	/**
	 * Android calls this once per id and keeps the dialog, so the subtitle dialog keeps the
	 * subtitleItems it saw on first creation. Unknown ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		
		super.onCreateDialog(id);
		
	    AlertDialog alertDialog;
	    
	    switch (id) {
	    case subtitleDialogId:
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	alertDialog = builder
	    		.setIcon(DrawableIds.sm_tube_36)
	    		.setTitle(ResourceIds.showSubtitlePopup)
	    		.setItems(subtitleItems, new LanguageSelectListener(this)).create();
	    	return alertDialog;
	    case favorityDialogId:
	    	alertDialog = new AlertDialog.Builder(this)
		    	.setIcon(DrawableIds.sm_tube_36)
		    	.setTitle(ResourceIds.showFavorityPopup)
		    	.setMessage(ResourceIds.favority_msg)
		    	.setPositiveButton(ResourceIds.ok, new OptionDialogListener(this))
		    	.setNegativeButton( ResourceIds.cancel, new DismissDialogListener2(this) )
		    	.create();
		    return alertDialog;
	    case downloadDialogId:
	    	alertDialog = new AlertDialog.Builder(this)
		    	.setIcon(DrawableIds.sm_tube_36)
		    	.setTitle(ResourceIds.showDownloadPopup)
		    	.setMessage(ResourceIds.download_msg)
		    	.setPositiveButton(ResourceIds.ok, new ConfirmDialogListener(this))
		    	.setNegativeButton( ResourceIds.cancel, new DismissDialogListener2(this) )
		    	.create();
		    return alertDialog;
	    case shareDialogId:
	    	alertDialog = new AlertDialog.Builder(this)
		    	.setIcon(DrawableIds.sm_tube_36)
		    	.setTitle(ResourceIds.video_cnts_share)
		    	.setMessage(ResourceIds.video_cnts_share_info)
		    	.setPositiveButton(ResourceIds.video_app_share, new ShareUrlDialogListener(this))
		    	.setNegativeButton( ResourceIds.video_cancel_share, new DismissDialogListener2(this) )
		    	.create();
		    return alertDialog;
		    
	    case networkErrorDialogId:
	    	alertDialog = new AlertDialog.Builder(this)
		    	.setIcon(DrawableIds.sm_tube_36)
		    	.setTitle(ResourceIds.network_error)
		    	.setMessage(ResourceIds.network_error_message)
		    	.setPositiveButton(ResourceIds.network_error_retry, new VideoDetailRetryListener(this))
		    	.setNegativeButton( ResourceIds.cancel, new DismissDialogListener2(this) )
		    	.create();
		    return alertDialog;
	    }
	    
	    return null;
	    
	}

	



	/**
	 * Returns a fresh array of the current labels. Only when the video has lyrics and translations
	 * does it replace labels and codes with the translation list; otherwise the track list built
	 * by parseTrackList is returned unchanged.
	 */
	public static CharSequence[] getSubtitleLabels() {

		usingDefaultSubtitle = true;

		// No lyrics for this video: return the current list
		if (videoId == null || GetLyricsActivity.languageNames == null || !GetLyricsActivity.lyrics.containsKey(videoId)) {
			
			// Covers no video, no language names loaded, or no lyric for this video.
			CharSequence[] items = new CharSequence[subtitleLabels.size()];
			
			return (CharSequence[])subtitleLabels.toArray(items);
		}
		
		Locale defaultLocale = Locale.getDefault();
		String lang = defaultLocale.getLanguage();
				
		// 타겟랭크기 없을 경우, systme의 현재 언어설정을 참조
		if (videoId != null && GetLyricsActivity.lyrics.containsKey(videoId) && GetLyricsActivity.translations.containsKey(videoId)) {
				
			// translations is a comma-separated list of language codes. Setting targetLang to the
			// device language here also changes what openMarket uses later.
			String translations = (String) GetLyricsActivity.translations.get(videoId);
			
			if (targetLang == null)
				targetLang = lang;
				
			// Rebuilds when the target is offered, when only the placeholder label is present, or
			// when labels lack the target.
			if (translations != null && (translations.contains(targetLang) || subtitleLabels.size() == 1 ||
					!subtitleLabels.contains(targetLang))) {
				usingDefaultSubtitle = false;
					
				subtitleLabels.clear();
				langCodes.clear();
			
				// Example: translations "en, ko" with names for both gives labels [English,
				// Korean] and codes [en, ko]; codes without a name in languageNames are dropped.
				// trackNames is not rebuilt here.
				String[] langs = translations.split(",");
				for (String lg : langs) {
					String language = (String) GetLyricsActivity.languageNames.get(lg.trim());
					if (language != null) {
						subtitleLabels.add(language);
						langCodes.add(lg.trim());
					}
				}
				
			}
		// Lyric 정보가 없으면 리스트만 업데이트
	    } 
		
		CharSequence[] items = new CharSequence[subtitleLabels.size()];
		
		return (CharSequence[])subtitleLabels.toArray(items);
	}


	
	/**
	 * cancel(true) may interrupt a fetch that is still running.
	 */
	@Override
	public void onPause() {
		if (transcriptTask != null) {
			transcriptTask.cancel(true);
		}
		
		super.onPause();
	}
	
	/**
	 * The lists are static, so resetting them here leaves the placeholder entries for the next
	 * screen instead of this video's tracks.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (transcriptTask != null) {
			transcriptTask.cancel(true);
		}

		resetSubtitleLists();

		
		if(ImageCache.lazyLoader != null) {
			ImageCache.lazyLoader.clearCache();
			ImageCache.lazyLoader = null;
		}
	}


	/**
	 * openMarket refreshes the ImageCache fields first; if the first share call returns false, a
	 * plain text share with the title and video address is sent.
	 */
	static void shareVideo(VideoDetailActivity activity) {
		openMarket(selectedLang);
		if (!KaKaoActivity.sendKakaoLink(activity.host, "YouTube", ImageCache.currentName, ImageCache.currentAudioFile,
				ImageCache.currentScriptFile, ImageCache.currentAuth, "" + ImageCache.currentSubType)) {
			KaKaoActivity.shareText(activity.host, "Share Video", "Title: " + ImageCache.currentName,
					"Link: " + ImageCache.currentAudioFile);
		}
	}


	/**
	 * Needs ImageCache.currentAudioFile, which openMarket sets only when videoAddress is set;
	 * otherwise a toast is shown.
	 */
	static void showFavorites(VideoDetailActivity activity) {
		openMarket(selectedLang);
		if (ImageCache.currentAudioFile == null) {
			Toast.makeText(activity, ResourceIds.no_videos_title, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, TubeInfoDbActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses an existing TubeInfoDbActivity on the stack instead
			// of stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("InfoType", "Favorite");
			intent.putExtra("InfoMode", true);
			activity.startActivity(intent);
		}
	}


	/**
	 * Same flow as showFavorites, but the database screen opens in "Download" mode.
	 */
	static void showDownloads(VideoDetailActivity activity) {
		openMarket(selectedLang);
		if (ImageCache.currentAudioFile == null) {
			Toast.makeText(activity, ResourceIds.no_videos_title, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, TubeInfoDbActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("InfoType", "Download");
			intent.putExtra("InfoMode", true);
			activity.startActivity(intent);
		}
	}
	

	/**
	 * Resolves lang, or the device language when null, into scriptUrl and talkSubtitleAddress,
	 * then copies folder, language, prelude, address and script URLs into ImageCache for the share
	 * and database screens.
	 */
	static public void openMarket(String lang) {
		

		// Look up scriptMap to see if script is available for the target language
		if (videoId != null && GetLyricsActivity.lyrics.containsKey(videoId) && usingDefaultSubtitle == false) {
			targetLang = lang;
			
			if (lang == null) {
				Locale defaultLocale = Locale.getDefault();
				String language = defaultLocale.getLanguage();
				targetLang = language;
			}
			
			// Lyric branch: the lyric file name is localised only when the target code is among
			// langCodes, and never for English.
			scriptFileName = (String) GetLyricsActivity.lyrics.get(videoId);
			
			// Example: lyric "song.smi" with targetLang "ko" listed gives "song_ko.smi"; with "en"
			// it stays "song.smi".
			if (langCodes.contains(targetLang)) {
				if(!targetLang.equals("en"))
					scriptFileName = scriptFileName.replace(".smi", "_" + targetLang + ".smi");
			}
			
			String path = AppConfig.scriptHost + KPOP_SCRIPT_URL + scriptFileName;

			scriptUrl = path;
			
		} else {
		
			// One entry means only the "Default" placeholder, so there is no track to load;
			// scriptUrl keeps its earlier value.
			if (langCodes.size() <= 1) {
				talkSubtitleAddress = null;
			} else {

				// Order of choice: the given lang, then the device language if listed, then "en"
				// if listed, then the first fetched track.
				if (lang == null) {
					Locale defaultLocale = Locale.getDefault();
					String language = defaultLocale.getLanguage();
					// If default language not supported, try English
					if (!langCodes.contains(language)) {
						String defaultLanguage;
						if (langCodes.contains("en")) {
							defaultLanguage = "en";
						} else {
							// Index 1 is the first real track, because index 0 holds the "Default"
							// placeholder added by resetSubtitleLists.
							defaultLanguage = (String)langCodes.get(1);
						}
						selectedLang = defaultLanguage;
					} else {
						selectedLang = language;
					}
					
				} else {
					selectedLang = lang;
				}
							
				// If the language is not listed, selectedTrackName keeps its earlier value.
				int  index = langCodes.indexOf(selectedLang);
				String path = null;
				
				if (index != -1) {
					selectedTrackName = (String) trackNames.get(index);
				}
				// The talk address asks for the track in its own language, without translation.
				path = AppConfig.timedtextHost + "/timedtext?type=track&v=" + videoDocId + "&name="+ selectedTrackName + "&lang=" + selectedLang;
				talkSubtitleAddress = path;  // Original track subtitle
				
				// If target language not set, default to English
				if (targetLang == null && !selectedLang.equals("en")) {
					// Example: selectedLang "ja" with no target gives targetLang "en", so
					// scriptUrl ends "&lang=ja&tlang=en". With selectedLang "en" and no target,
					// scriptUrl equals talkSubtitleAddress.
					targetLang = "en";  // default target language
				}
				
				path = AppConfig.timedtextHost + "/timedtext?type=track&v=" + videoDocId +"&name="+ selectedTrackName + "&lang=" + selectedLang;
				if (targetLang != null)  // English with no target: the track itself
					path = path + "&tlang=" + targetLang;
				scriptUrl = path;
			}
		}  // from kpop

		
		
		// The video id serves as the cache folder name.
		ImageCache.currentFolder = videoId;
		
		// Set lyric language for cache use
		if(usingDefaultSubtitle &&
				(selectedLangName == null || "".equals(selectedLangName))) {
			// In default-subtitle mode an empty name takes the first real track's code at index 1;
			// a name already set is kept.
			if(langCodes != null && langCodes.size() > 1)
				selectedLangName = (String) langCodes.get(1);
		} else 
			selectedLangName = selectedLang;
		
		ImageCache.currentLang = selectedLangName;
		ImageCache.currentSubType = subtitlePrelude;
		
		// currentAudioFile mirrors videoAddress, and its being null is what the favorites and
		// download screens check.
		if(videoAddress != null)
			ImageCache.currentAudioFile = videoAddress;
		else
			ImageCache.currentAudioFile = null;
		
		ImageCache.currentScriptFile = scriptUrl;
		ImageCache.currentAuth = talkSubtitleAddress;
		
	}
	
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ted_menu, menu);
        
        return true;
	}

	
	/**
	 * setChecked is applied to every selected item; only the settings entry is handled here, and
	 * all other items go to SuperActivity.
	 */
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        item.setChecked(true);
        
        boolean handled = false;
        
        switch (item.getItemId()) {
        case R.id.menu_setting:
            Intent myIntent = new Intent(this, TubePrefsActivity.class);
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(myIntent);
        	handled = true;
            break;
        }
        
  	
        if (!handled) {
        	handled = super.onOptionsItemSelected(item);
        }

        return handled;

	}


	// Clears all track lists and puts back the "no subtitle" entry
	public final void resetSubtitleLists() {
		// Afterwards langCodes, trackNames and subtitleLabels each hold one aligned placeholder
		// entry; the label needs getString, so this runs on an instance.
		if (trackInfos != null) {
			trackInfos.clear();
		}
		if (translationInfos != null) {
			translationInfos.clear();
		}
		if (targetInfos != null) {
			targetInfos.clear();
		}
		langCodes.clear();
		trackNames.clear();
		trackLangCodes.clear();
		trackLangNames.clear();
		targetLangCodes.clear();
		targetLangNames.clear();
		subtitleLabels.clear();
		langCodes.add("Default");
		trackNames.add("Subtitle");
		subtitleLabels.add(getString(ResourceIds.no_subtitle));
	}
	
	
	
	// 
	// =================================================================================
	// Transcript/Annotation/Translation handler
	// =================================================================================
	
    static ArrayList trackInfos = new ArrayList();
    /**
     * trackInfos is filled by parseTrackList; translationInfos and targetInfos by
     * parseTranslationList; all three are emptied by resetSubtitleLists.
     */
    static ArrayList translationInfos = new ArrayList();
    static ArrayList targetInfos = new ArrayList();


    /**
     * Id parsed from the list URL in onCreate and placed in every timedtext address.
     */
    static String videoDocId = null;
    public static String selectedLang = null;     // language of the selected track
    public static String selectedTrackName = null;
    
    /**
     * trackLangCodes and trackLangNames are filled from the translatable tracks in
     * parseTranslationList.
     */
    static ArrayList trackNames = new ArrayList();
    static ArrayList trackLangCodes = new ArrayList();
    static ArrayList trackLangNames = new ArrayList();

    
    
    /**
     * Set true by parseTrackList when a track's code equals selectedLang; it takes precedence in
     * updateTalkSubtitleAddress.
     */
    public static Boolean hasExactTrack = false;
    public static String trackLangCode = null;
    public static String trackName = null;
    
    static ArrayList targetLangCodes = new ArrayList();
    static ArrayList targetLangNames = new ArrayList();
    
    /**
     * hasTranslation, trackLangCode and trackName are set together when a translatable track
     * matches selectedLang; hasTargetMatch is set when a target code equals targetLang.
     */
    public static Boolean hasTranslation = false;
    public static String targetLang = null;
    public static Boolean hasTargetMatch = false;
    

    // URI for retrieving talks subtitle
	static URI transcriptUri;
    
	/**
	 * Lyric file name from GetLyricsActivity.lyrics, possibly localised by openMarket; playVideo
	 * uses it only on the lyric path.
	 */
	static String scriptFileName;
	
	/**
	 * Subtitle URL sent to the player as script_file; it is also copied to
	 * ImageCache.currentScriptFile.
	 */
	public static String scriptUrl = null;
	static String talkSubtitleAddress;  // YouTube URL 저장소
	
	public static String defaultLang = "en";
	Button subtitlePopupButton;
	private Button favorityPopupButton;
	private Button downloadPopupButton;
	private Button sharePopupButton;

	View infoLayout;
	View contentLayout;	// the details, shown once loaded
	TextView talkView;
	TextView speakerView;

	/**
	 * Items for the subtitle dialog; onCreateDialog hands them to setItems.
	 */
	CharSequence[] subtitleItems = null;
	
	static AsyncTask transcriptTask;
	static String transcriptResult;	// the track list the task fetched (null: the server was not reached)

	
    
    /**
     * Returns an optional leading '-' followed by the digits after the first "docid=", or null
     * when there is no query, no key, nothing after it, or a first character that is neither digit
     * nor '-'. Example: "docid=-123ab&x=1" gives "-123", and "docid=7" gives "7".
     */
    private static String parseDocId(URL url) {
    	String docId = null;
   	
    	if (url == null)
    		return docId;
    	
    	String query = url.getQuery();

    	if (query == null)
    		return docId;
    	
    	int index = query.indexOf("docid=");
    	
    	if (index != -1) {
    		index += "docid=".length();  		// skip the delimiter
    	} else {
    		return docId;
    	}
    	
    	if (index == query.length()) {
    		return docId;
    	}

    	// first character may be a digit or '-', the rest are digits
    	char first = query.charAt(index);
    	if (!Character.isDigit(first) && first != '-') {
    		return docId;
    	}

    	int end = index + 1;
    	while (end < query.length() && Character.isDigit(query.charAt(end))) {
    		end++;
    	}
    	    	
    	// docId found
    	docId = query.substring(index, end);
    	
    	return docId;
    	
    }

    
    /**
     * Returns the text after the first "v=" up to the next '&' or the end, or null when there is
     * no query, no key, or an empty value. Example: "type=list&v=abc123&x=1" gives "abc123";
     * "v=&x" gives null.
     */
    private static String parseVideoId(URL url) {
    	String videoId = null;
   	
    	if (url == null)
    		return videoId;
    	
    	String query = url.getQuery();

    	if (query == null)
    		return videoId;
    	
    	int index = query.indexOf("v=");   // locate the parameter showing query id
    	
    	int charCount = 0;
    	
    	if (index != -1) {
    		index += "v=".length();  		// skip the delimiter
    	} else {
    		return videoId;
    	}
    		
    	
    	if (index == query.length()) {
    		return videoId;
    	} else if (query.charAt(index) == '&') {
    		return videoId;
    	} else {
    		while (index < query.length()) {
    			char t = query.charAt(index);
    			if (t == '&') {
    				break;
    			} else {
    				index++;
    				charCount++;
    			}
    		}
    		// The loop advanced index past the value, so stepping back charCount positions returns
    		// to its start.
    		index -= charCount;
    	}
    	
    	videoId = query.substring(index, index + charCount);
    	
    	return videoId;
    	
    }

    

	
	/**
	 * URI.create throws IllegalArgumentException on invalid syntax. Calling execute twice on one
	 * AsyncTask throws, which is why onCreate creates a new task first. The return value is always
	 * null.
	 */
	private static String startTranscriptFetch(String address) {
		transcriptUri = URI.create(address);

		// Fetch the track list in the background
		if (transcriptTask != null)
			transcriptTask.execute(new URI[]{transcriptUri});  // fetch from address
		
		return null;
	}


	// Parses the track list and fills the subtitle language lists
	static void parseTrackList(String response) {
		// Each track element must list id, name, lang_code, lang_original and lang_translated in
		// that order, separated by single whitespace and self-closed. Each match appends to
		// langCodes, trackNames and subtitleLabels together, keeping them aligned. Example: id
		// "0", name "", code "de", original "Deutsch", translated "German" adds label "Deutsch",
		// and if selectedLang is "de" it sets selectedTrackName "" and hasExactTrack. A
		// non-numeric id makes parseInt throw.
		if (response != null) {
			Matcher listMatcher = Pattern.compile("<transcript_list docid=\"(.*?)\">").matcher(response);
			Matcher trackMatcher = Pattern.compile("<track\\sid=\"(.*?)\"\\sname=\"(.*?)\"\\slang_code=\"(.*?)\"\\slang_original=\"(.*?)\"\\slang_translated=\"(.*?)\"/>")
					.matcher(response);
			if (trackMatcher == null) {
				trackMatcher = Pattern.compile("<track\\sid=\"(.*?)\"\\sname=\"()\"\\slang_code=\"(.*?)\"\\slang_original=\"(.*?)\"\\slang_translated=\"(.*?)\"/>")
						.matcher(response);
			}
			if (listMatcher != null && trackMatcher != null) {
				new Vector();
				while (trackMatcher.find()) {
					TrackInfo info = new TrackInfo(VideoSource.YouTube);
					trackMatcher.group(0);
					String id = trackMatcher.group(1);
					String name = trackMatcher.group(2);
					String langCode = trackMatcher.group(3);
					String langOriginal = trackMatcher.group(4);
					String langTranslated = trackMatcher.group(5);
					langCodes.add(langCode);
					trackNames.add(name);
					// Parsed as (non-empty original) or (null translated), so the original name is
					// used unless it is empty.
					if (langOriginal != null && !"".equals(langOriginal) || langTranslated == null) {
						subtitleLabels.add(langOriginal);
					} else {
						subtitleLabels.add(langTranslated);
					}
					if (langCode != null && langCode.equals(selectedLang)) {
						selectedTrackName = name;
						hasExactTrack = true;
					}
					info.setType("v");
					info.setId(Integer.parseInt(id));
					info.setName(name);
					info.setLangCode(langCode);
					info.setLangOriginal(langOriginal);
					Log.i("myTUBE", "Track ID: " + id + ", Lang Code: " + langCode);
					trackInfos.add(info);
				}
			}
		}
	}


	// Parses the translatable tracks and the translation targets
	static void parseTranslationList(String response) {
		// Track elements here carry a trailing cantran attribute, and target elements list the
		// languages a track can be translated into. Tracks are scanned before targets.
		if (response != null) {
			Matcher listMatcher = Pattern.compile("<transcript_list docid=\"(.*?)\">").matcher(response);
			Matcher trackMatcher = Pattern.compile("<track\\sid=\"(.*?)\"\\sname=\"(.*?)\"\\slang_code=\"(.*?)\"\\slang_original=\"(.*?)\"\\slang_translated=\"(.*?)\"\\scantran=\"(.*?)\"/>")
					.matcher(response);
			Matcher targetMatcher = Pattern.compile("<target\\sid=\"(.*?)\"\\slang_code=\"(.*?)\"\\slang_original=\"(.*?)\"\\slang_translated=\"(.*?)\"/>")
					.matcher(response);
			if (listMatcher != null && trackMatcher != null) {
				String name = null;
				new Vector();
				while (trackMatcher.find()) {
					TrackInfo info = new TrackInfo(VideoSource.YouTube);
					trackMatcher.group(0);
					String id = trackMatcher.group(1);
					name = trackMatcher.group(2);
					String langCode = trackMatcher.group(3);
					String langOriginal = trackMatcher.group(4);
					trackMatcher.group(5);
					String canTranslate = trackMatcher.group(6);
					// Only a translatable track in the selected language is recorded as the
					// translation source, and a later match overwrites an earlier one.
					if (canTranslate != null && canTranslate.equals("true") && langCode.equals(selectedLang)) {
						hasTranslation = true;
						trackLangCode = langCode;
						trackName = name;
					}
					info.setType("v");
					info.setId(Integer.parseInt(id));
					info.setName(name);
					info.setLangCode(langCode);
					info.setLangOriginal(langOriginal);
					trackLangCodes.add(langCode);
					trackLangNames.add(name);
					if (canTranslate != null) {
						translationInfos.add(info);
					}
				}
				// Targets are scanned after the tracks, so name still holds the last track's name
				// when these entries are built.
				while (targetMatcher.find()) {
					TrackInfo info = new TrackInfo(VideoSource.YouTube);
					targetMatcher.group(0);
					String id = targetMatcher.group(1);
					String langCode = targetMatcher.group(2);
					String langOriginal = targetMatcher.group(3);
					targetMatcher.group(4);
					if (langCode != null && langCode.equals(targetLang)) {
						hasTargetMatch = true;
					}
					targetLangCodes.add(langCode);
					targetLangNames.add(name);
					info.setType("v");
					info.setId(Integer.parseInt(id));
					info.setName(name);
					info.setLangCode(langCode);
					info.setLangOriginal(langOriginal);
					targetInfos.add(info);
				}
			}
		}
	}
	

	// 와이파이 연결 상태에 따라 스트리밍 포맷 선정
	public static String selectStreamFormat(Context mContext) {
    	// WifiManager 객체를 시스템 서비스로부터 가져옴
    	WifiManager wifi = (WifiManager)
    			            mContext.getSystemService(Context.WIFI_SERVICE);

    	// TelephonyManager 객체를 시스템 서비스로부터 가져옴
    	mContext.getSystemService(Context.TELEPHONY_SERVICE);

    	// 와이파이가 연결된 상태이면 HD 화질로 스트리밍 URL 선정
		if(wifi.isWifiEnabled() && 
				wifi.getConnectionInfo() != null &&
				wifi.getConnectionInfo().getIpAddress() != 0)
			return "22";
		else
    		return  "18";
    }


	// Picks the talk subtitle address from the parsed track information
	static void updateTalkSubtitleAddress() {
		// Precedence: an exact track in selectedLang, then a translation to a matched target,
		// otherwise null. If neither hasExactTrack nor hasTranslation is set, the address is left
		// unchanged.
		if (hasExactTrack) {
			talkSubtitleAddress = AppConfig.timedtextHost + "/timedtext?type=track&v=" + videoDocId + "&name=" + selectedTrackName + "&lang=" + selectedLang;
		} else if (hasTranslation) {
			if (hasTargetMatch) {
				// For a Korean target a Japanese track, when present, is the translation source.
				// Example: a "ja" track named "jp1" gives "...&name=jp1&lang=ja&tlang=ko".
				if ("ko".equals(targetLang) && findJapaneseTrackName() != null) {
					talkSubtitleAddress = AppConfig.timedtextHost + "/timedtext?type=track&v=" + videoDocId + "&name=" + findJapaneseTrackName() + "&lang=ja&tlang=ko";
				} else {
					talkSubtitleAddress = AppConfig.timedtextHost + "/timedtext?type=track&v=" + videoDocId + "&name=" + trackName + "&lang=" + trackLangCode + "&tlang="
							+ targetLang;
				}
			} else {
				talkSubtitleAddress = null;
			}
		}
	}
    
    // 일본어 트랙 이름 찾기
    static String findJapaneseTrackName() {
        
        // Returns the first "ja" track's name from trackInfos; a null element ends the search, so
        // tracks after it are not checked.
        for (TrackInfo info : (Iterable<TrackInfo>) trackInfos) {
        	if (info == null)
        		break;

        	if (info.getLangCode().equals("ja")) {
        		return  info.getName();
        	}
        }

        return null;
    }	

    	
}
