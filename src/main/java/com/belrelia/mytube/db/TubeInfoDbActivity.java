/*
 * Lists saved videos from a local database and adds or downloads the clip held in ImageCache's
 * current fields. The InfoType and InfoMode extras of the starting or new intent choose the list
 * (LEVEL "1" favorites or LEVEL "2" downloads) and whether the current clip is stored or first
 * downloaded. Without extras, every row is listed. The cursor, adapter, column indexes and
 * selected-entry fields are static, so they are shared with the listener classes in this package
 * and outlive a single instance. Dialogs are created by id: 0 download progress, 1 delete entry, 2
 * network error, 3 cancel download.
 */
package com.belrelia.mytube.db;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnCreateContextMenuListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.common.ImageCache;
import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.libs.ads.AdsManager;
import com.belrelia.mytube.ColorRes;
import com.belrelia.mytube.DrawableIds;
import com.belrelia.video.LayoutRes;
import com.belrelia.mytube.R;
import com.belrelia.mytube.ResourceIds;
import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.TubePrefsActivity;
import com.belrelia.mytube.ViewIds;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.auth.DeviceAuth;
import com.belrelia.video.utils.InstallationId;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TubeInfoDbActivity extends SuperActivity implements
		OnCreateContextMenuListener {

	String logTag = "SMARTted";

	/**
	 * True when the intent asks to store or download the current clip, not only to show the list.
	 */
	boolean infoMode;
	/**
	 * 1 for favorites, 2 for downloads; stays 0 when the activity starts without extras, and
	 * queryTalkCursor then returns all rows.
	 */
	int infoType;

	private final int typeTed = 1;
	private final int typeDownload = 2;
	private final int typeTalk = 3;

	/**
	 * Shared with ItemClickListener and replaced on every requery; the adapter is switched to each
	 * new cursor with changeCursor.
	 */
	static Cursor cursor;
	private ListView listView;
	private TextView totalView;
	private TextView subLangView;

	private static Dialog currentDialog;
	ProgressDialog downloadDialog;
	VideoDownloadTask downloadTask;

	/**
	 * Column positions read by ItemClickListener and onContextItemSelected; they have to match the
	 * column order of the current cursor.
	 */
	static int dateColumn;
	static int subNameColumn;
	static int bookFolderColumn;
	static int talkNameColumn;
	static int typeColumn;
	static int imageFileColumn;
	static int subTypeColumn;
	static int levelColumn;
	static int audioFileColumn;
	static int scriptFileColumn;
	static int scriptTalkFileColumn;
	static int authColumn;
	static int versionColumn;

	/**
	 * The entry last picked by a tap or long press; the delete handlers act on these values.
	 */
	public static String bookFolder;
	public static String talkDate;
	public static String subName;
	public static String talkName;
	public static String type;
	public static String imageFile;
	public static String scriptPrelude;
	public static String mediaUrl;
	public static String scriptFile;
	public static String scriptTalkFile;
	/**
	 * Local subtitle and auth file paths set by startDownload and stored by addTalkToDb for
	 * download entries.
	 */
	public static String subtitleDbFile;
	public static String authKey;
	static String lyricsScriptName;

	/**
	 * Created once and reused by later instances, which call setActivity on it; onDestroy sets it
	 * to null so the next onCreate builds a new one.
	 */
	static TubeInfoCursorAdapter talkAdapter;

	TubeInfoDb dbHelper;

	static Context activityContext;

	/**
	 * URL of the last clip launched from the lyrics path; a repeat tap of the same URL sends
	 * script_change false.
	 */
	String previousMediaUrl;

	public TubeInfoDbActivity() {
		super(4);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The shared tracker is started only when none exists yet, so later instances reuse it.
		if (AppConfig.analyticsEnabled && AppConfig.tracker == null) {
			AppConfig.tracker = GoogleAnalyticsTracker.getInstance();
			AppConfig.tracker.start("UA-00000000-0", 30, this);
		}

		// requestFeature must be called before setContentView, or Android throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutRes.tube_info_list);
		activityContext = this;
		subLangView = (TextView) findViewById(ViewIds.tube_sub_lang);
		listView = (ListView) findViewById(ViewIds.tube_info_list);
		totalView = (TextView) findViewById(ViewIds.tube_total);
		
		// Copyrights
		TextView footerView = new TextView(this);
		footerView.setTextColor(activityContext.getResources().getColor(
				ColorRes.ted_footer_color));
		footerView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		footerView.setText(ResourceIds.tube_copy_rights);
		listView.addFooterView(footerView, null, false);
		
		
		
		Intent infoIntent = getIntent();

		// An InfoType containing "Download", such as "VideoDownload", selects the downloads list
		// and menu 4; any other value, or none, selects favorites and menu 3. Without extras, both
		// fields keep their current values.
		if (infoIntent.getExtras() != null) {
			infoMode = false;
			String infoTypeString = infoIntent.getStringExtra("InfoType");
			infoMode = infoIntent.getBooleanExtra("InfoMode", false);
			if (infoTypeString != null
					&& infoTypeString.indexOf("Download") >= 0) {
				infoType = typeDownload;
				selectedMenu = 4;
			} else {
				selectedMenu = 3;
				infoType = typeTed;
			}
		}

		dbHelper = new TubeInfoDb(this.getBaseContext());
		cursor = queryTalkCursor();
		if (cursor != null) {
			this.startManagingCursor(cursor);
		} else {
			Log.e(logTag, "No Video List");
		}
		
		if (talkAdapter == null) {
			talkAdapter = new TubeInfoCursorAdapter(getApplication(), this,
					LayoutRes.video_list_item, cursor, new String[] {}, new int[] {});
		}
		talkAdapter.setActivity(this);
		
		listView.setAdapter(talkAdapter);
		talkAdapter.notifyDataSetChanged();		
		
		// Storing or downloading runs after the adapter is attached because addTalkToDb swaps the
		// adapter's cursor; any exception is logged so the list still appears.
		try {
			switch (infoType) {
			case typeTed:
				if (infoMode) {
					addTalkToDb();
				}
				break;
			case typeDownload:
				if (infoMode) {
					startDownload();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.w(logTag, "ERROR: Can't Download or Save");
		}

		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnCreateContextMenuListener(this);
		listView.setTextFilterEnabled(true);

		setupMenu();
		
		AdsManager.initAds(getBaseContext(), this, AdsManager.adType, -1, VideoPlayer.marketMode);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenuInfo menuInfo) {
		// Item id 1 is the delete action handled in onContextItemSelected.
		menu.add(0, 1, 0, ResourceIds.delete_item);

		AdapterView.AdapterContextMenuInfo menuInfoAdpIn = (AdapterView.AdapterContextMenuInfo) menuInfo;
		final int position = menuInfoAdpIn.position;

		// The row is read only for positions inside the cursor; its folder and name go into the
		// static fields the delete action uses, and the name becomes the menu title.
		if (position < cursor.getCount() && position >= 0) {
			cursor.moveToFirst();
			cursor.moveToPosition(position);

			final int bookFolderColumn = cursor
					.getColumnIndexOrThrow("BOOK_FOLDER");
			final int nameColumn = cursor
					.getColumnIndexOrThrow("NAME");

			bookFolder = cursor.getString(bookFolderColumn);
			talkName = cursor.getString(nameColumn);
			menu.setHeaderTitle(talkName);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean rc = true;
		switch (item.getItemId()) {
		case 1:

			// Downloads: removes the rows for the folder, then deletes the local video, subtitle
			// and auth files read from the row the cursor was left on by onCreateContextMenu.
			// Files are removed only when the video path is non-null, and isFile skips paths that
			// are missing or are directories.
			if (infoType == typeDownload) {
				dbHelper.deleteDownloads(bookFolder);
				mediaUrl = cursor.getString(audioFileColumn);
				scriptFile = cursor.getString(scriptFileColumn);
				scriptTalkFile = cursor.getString(scriptTalkFileColumn);
				if (mediaUrl != null) {
					File audioFile = new File(mediaUrl);
					if (audioFile.isFile()) {
						audioFile.delete();
					}
					if (scriptFile != null) {
						audioFile = new File(scriptFile);
						if (audioFile.isFile()) {
							audioFile.delete();
						}
					}
					if (scriptTalkFile != null) {
						audioFile = new File(scriptTalkFile);
						if (audioFile.isFile()) {
							audioFile.delete();
						}
					}

				}
			} else {
				// Favorites only lose their database rows; no files are touched.
				dbHelper.deleteFavorites(bookFolder);
			}
			// CursorAdapter.changeCursor closes the old cursor, so the list is rebuilt from a
			// fresh query.
			cursor = queryTalkCursor();
			talkAdapter.changeCursor(cursor);
			talkAdapter.notifyDataSetChanged();

			break;
		default:
			rc = super.onContextItemSelected(item);
			break;
		}
		return rc;
	}


	@Override
	public void onDestroy() {
 		// The adapter's cursor is closed and the static adapter dropped, so a later instance
 		// starts with a new adapter.
 		if (listView != null) {
			Cursor theCursor = talkAdapter.getCursor();
			if (theCursor != null) {
				theCursor.close();
			}
			listView.setAdapter(null);
			talkAdapter = null;
		}
		
		// Clears the static image cache and drops its instance.
		if (ImageCache.instance != null){
			ImageCache.instance.clear();
			ImageCache.instance = null;
		}
		
		// The database is closed through a static call, and only when this instance created a
		// helper.
		if (dbHelper != null ) TubeInfoDb.close();
		
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentDialog != null) {
			currentDialog.dismiss();
		}
	}

	/**
	 * Copies the device id, phone number and installation id into Settings statics, for
	 * registerDevice and for player launches from the downloads list.
	 */
	final void setupDeviceInfo() {
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		Settings.deviceId = mTelephonyMgr.getDeviceId(); // Requires
															// READ_PHONE_STATE
		Settings.line1Number = mTelephonyMgr.getLine1Number();
		Settings.installationId = InstallationId
				.getInstallationId(getBaseContext());
	}

	// Passes the device identity together with the given value
	final void registerDevice(String value) {
		// A null value sends nothing; otherwise the identity is refreshed just before sending.
		if (value != null) {
			setupDeviceInfo();
			DeviceAuth deviceAuth = new DeviceAuth();
			deviceAuth.setDeviceId(Settings.deviceId);
			deviceAuth.setLineNumber(Settings.line1Number);
			deviceAuth.setInstallationId(Settings.installationId);
			deviceAuth.send(value);
		}
	}

	/**
	 * Builds a row from ImageCache's current fields and inserts it, or updates the row with the
	 * same folder when one is found. A row needs both a folder and an audio URL; otherwise an
	 * error toast is shown and nothing is written. LEVEL "1" or "2" decides which list the row
	 * appears in, and the list is requeried afterwards.
	 */
	final void addTalkToDb() {
		Cursor existCursor = null;
		// This local shadows the static bookFolder, so the selected entry is left unchanged.
		String bookFolder = ImageCache.currentFolder;

		switch (infoType) {
		case typeTed:
			existCursor = dbHelper.getFavorites(bookFolder);
			break;
		case typeDownload:
			existCursor = dbHelper.getDownloads(bookFolder);
			break;
		default:
			break;
		}
		boolean exist = false;
		if (existCursor != null) {
			existCursor.getCount();
			exist = true;
		}

		if (exist) {
			Toast.makeText(this, ResourceIds.exist_ted_talk, Toast.LENGTH_SHORT)
					.show();
		}

		String talkDate = null;
		ContentValues values = new ContentValues();
		final java.text.DateFormat dateFormat = new SimpleDateFormat(
				"yyyy.MM.dd HH:mm");
		Date now = new Date();
		talkDate = dateFormat.format(now);

		// The cast keeps the low 32 bits of the millisecond clock, so the value wraps; a negative
		// result such as -42 becomes 42.
		int newId = (int) System.currentTimeMillis();
		if (newId < 0) {
			newId = -1 * newId;
		}

		// This only logs; the row is still written when the folder and audio URL are present.
		if (ImageCache.currentName == null || ImageCache.currentLang == null
				|| ImageCache.currentFolder == null
				|| ImageCache.currentScriptFile == null) {
			Log.w("TED DB", "ERROR: DB Insert, Cause of NULL data");
		}

		if (ImageCache.currentFolder != null && ImageCache.currentAudioFile != null) {

			values.put("ID", newId);
			values.put("BOOK_FOLDER", ImageCache.currentFolder);

			// Null name and date are replaced by "" in ImageCache itself, so the shared fields
			// change too.
			if (ImageCache.currentName == null) {
				ImageCache.currentName = "";
			}

			values.put("NAME", ImageCache.currentName);
			values.put("SUB_NAME",ImageCache.currentSubName);
			if (ImageCache.currentDate == null) {
				ImageCache.currentDate = "";
			}

			values.put("DATE", ImageCache.currentDate);
			values.put("IMAGE_FILE", ImageCache.currentImageFile);

			//
			// Language
			// For Kpop. Subtitle languages are set forcibly.
			//
			if (GetLyricsActivity.lyrics != null) {
				if (GetLyricsActivity.lyrics
						.containsKey(ImageCache.currentFolder)) {
					if (ImageCache.currentLang != null) {
						if ("en".equals(ImageCache.currentLang)) {
							ImageCache.currentLang = " en,ko,ro";
						}
					}
				}
			}

			if (ImageCache.currentLang == null) {
				ImageCache.currentLang = "en";
			}

			values.put("TYPE", ImageCache.currentLang);

			values.put("SUB_TYPE", ImageCache.currentSubType);
			
			// These LEVEL values match the filters in queryTalkCursor: "2" for downloads, "1" for
			// favorites.
			if (infoType == typeDownload) {
					values.put("LEVEL", "2");
			} else {
				values.put("LEVEL", "1");
			}

			values.put("AUDIO_FILE", ImageCache.currentAudioFile);
			// Download rows point VIDEO_FILE at the local mp4 path from startDownload when it was
			// set; other rows keep the stream URL.
			if (infoType == typeDownload) {
				if (videoFilePath != null) {
					values.put("VIDEO_FILE",
							videoFilePath);
				} else {
					values.put("VIDEO_FILE", ImageCache.currentAudioFile);
				}
			} else {
				values.put("VIDEO_FILE", ImageCache.currentAudioFile);
			}
			// Download rows store the local subtitle and auth paths computed by startDownload,
			// with a null subtitle path stored as ""; favorites store ImageCache's script file and
			// auth value.
			if (infoType == typeDownload) {
				if (subtitleDbFile == null) {
					subtitleDbFile = "";
				}
				values.put("DB_FILE",
						subtitleDbFile);
				values.put("AUTH", authKey);
			} else {
				if (ImageCache.currentScriptFile == null) {
					ImageCache.currentScriptFile = "";
				}
				values.put("DB_FILE",
						ImageCache.currentScriptFile);
				values.put("AUTH", ImageCache.currentAuth);
			}
			values.put("VERSION", talkDate);

			// One fixed folder id gets the "EDC_CAP" marker; any other folder gets "TUB_TTX".
			if (ImageCache.currentFolder != null) {
				if (ImageCache.currentFolder.contains("9bZkp7q19f0")) {
					values.put("COPY_RIGHT", "EDC_CAP");
				} else {
					values.put("COPY_RIGHT", "TUB_TTX");
				}
			} else {
				values.put("COPY_RIGHT", "TUB_TTX");
			}
			
			if (exist) {
				dbHelper.updateByFolder(ImageCache.currentFolder, values);
			} else {
				dbHelper.insert2(values);
			}

			cursor = queryTalkCursor();
			talkAdapter.changeCursor(cursor);
			talkAdapter.notifyDataSetChanged();
		} else {
			Toast.makeText(this, ResourceIds.error_db_insert,
					Toast.LENGTH_SHORT).show();
			Log.e(logTag, getString(ResourceIds.error_db_insert));

		}
	}

	/**
	 * Favorites and downloads are filtered by LEVEL; the column list is used only for the
	 * unfiltered query when infoType is 0.
	 */
	private Cursor queryTalkCursor() {
		Cursor simpleCursor = null;
		String columns[] = { "_id", "ID",
				"BOOK_FOLDER", "NAME","SUB_NAME",
				"DATE", "IMAGE_FILE",
				"TYPE", "SUB_TYPE",
				"LEVEL", "AUDIO_FILE",
				"VIDEO_FILE", "DB_FILE",
				"AUTH", "VERSION",
				"AUTH", "INTRO",
				"COPY_RIGHT"};

		switch (infoType) {
		case typeTed:
			simpleCursor = dbHelper.getByLevel("1");
			break;
		case typeDownload:
			simpleCursor = dbHelper.getByLevel("2");
			break;
		default:
			simpleCursor = dbHelper.queryColumns("All", columns);
			break;
		}

		return simpleCursor;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent.getExtras() != null) {
			infoMode = false;
			String infoTypeString = intent.getStringExtra("InfoType");
			infoMode = intent.getBooleanExtra("InfoMode", false);
			if (infoTypeString != null
					&& infoTypeString.indexOf("Download") >= 0) {
				infoType = typeDownload;
				selectedMenu = 4;
			} else {
				selectedMenu = 3;
				infoType = typeTed;
			}
		}
		cursor = queryTalkCursor();
		talkAdapter.changeCursor(cursor);
		talkAdapter.notifyDataSetChanged();
		setupMenu();
		if (infoMode && infoType == typeDownload) {
			startDownload();
		} else if (infoMode) {
			addTalkToDb();
		}
	}

	// The header after a download: the number of entries and where the video was saved
	final void applyMainLayout(String path) {
		// The count shows 0 when no cursor exists.
		totalView.setText(getString(ResourceIds.totalItem) + " " + (cursor == null ? 0 : cursor.getCount()));
		subLangView.setText(path);
	}

	// Shows the list again from the database
	final void updateMainList() {
		cursor = queryTalkCursor();
		talkAdapter.changeCursor(cursor);
		talkAdapter.notifyDataSetChanged();
	}

	/**
	 * With no task left, the back key finishes the activity instead of asking to cancel.
	 */
	void clearDownloadTask() {
		downloadTask = null;
	}

	private String streamUrl;
	String videoFilePath;

	/**
	 * Prepares the download of ImageCache.currentAudioFile into the Video folder on external
	 * storage. It trims the URL, builds the video, subtitle and auth paths that addTalkToDb later
	 * stores, removes an old copy and starts a VideoDownloadTask.
	 */
	final void startDownload() {
		String storedPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/SmartTube/Video";
		File videoDownFolder = new File(storedPath);

		if (!videoDownFolder.exists() || !videoDownFolder.isDirectory()) {
			videoDownFolder.mkdirs();
		}

		streamUrl = ImageCache.currentAudioFile;
		String decodeString = Uri.decode(streamUrl);

		String qualityString = "quality=";
		// The decoded URL is cut right after the value of its last quality parameter:
		// "a?x=1&quality=hd&y=2" becomes "a?x=1&quality=hd". If "quality=" is absent or at index
		// 0, the whole string is kept.
		int qualityPos = decodeString.lastIndexOf(qualityString);
		int qualityEndPos = -1;

		if (qualityPos > 0) {
			qualityEndPos = decodeString.indexOf("&", qualityPos);
			// The quality parameter may be the last one
			if (qualityEndPos < 0) {
				qualityEndPos = decodeString.length();
			}
		} else {
			qualityEndPos = decodeString.length();
		}

		streamUrl = decodeString.substring(0, qualityEndPos);

		videoFilePath = storedPath + "/" + ImageCache.currentFolder + ".mp4";

		// An empty .nomedia file keeps Android's media scanner from indexing the folder.
		String nomediaFile = storedPath + "/" + ".nomedia";
		File noMediaFile = new File(nomediaFile);
		if (!noMediaFile.exists()) {
			try {
				noMediaFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		subtitleDbFile = null;
		authKey = null;

		// A subtitle path is set only when a script exists: lyrics folders get .smi and others
		// .xml.
		if (ImageCache.currentScriptFile != null) {
			if (ImageCache.currentFolder != null) {
				if (GetLyricsActivity.lyrics.containsKey(ImageCache.currentFolder)) {
					subtitleDbFile = storedPath + "/" + ImageCache.currentFolder
							+ ".smi";
				} else {
					subtitleDbFile = storedPath + "/" + ImageCache.currentFolder
							+ ".xml";
				}
			} else {
				subtitleDbFile = storedPath + "/" + ImageCache.currentFolder
						+ ".xml";
			}
		}

		// The auth file is named after the folder with "_1.xml" appended.
		if (ImageCache.currentAuth != null) {
			authKey = storedPath + "/" + ImageCache.currentFolder + "_1.xml";
		}

		// An earlier copy is removed so the download writes a new file.
		File videoFile = new File(videoFilePath);
		if (videoFile.exists()) {
			videoFile.delete();
		}

		// The task runs asynchronously; a non-null downloadTask is what makes the back key ask
		// before leaving.
		downloadTask = (VideoDownloadTask) new VideoDownloadTask(this)
				.execute(streamUrl);

	}

	/**
	 * Dialog ids: 0 builds and shows the cancelable progress dialog, whose cancel opens dialog 3;
	 * 1 asks to delete an entry; 2 reports a network error with a retry button; 3 confirms
	 * cancelling the download. Other ids return null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		case 0:
			downloadDialog = new ProgressDialog(this);

			downloadDialog.setIcon(DrawableIds.sm_tube_36);
			downloadDialog.setTitle("Tube Download");

			String downloadMessage = ImageCache.currentName;

			downloadDialog.setMessage(downloadMessage + "...");
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(true);
			downloadDialog.setOnCancelListener(new CancelListener(this));
			downloadDialog.show();

			dialog = downloadDialog;
			break;

		case 1:
			dialog = new AlertDialog.Builder(this)
					.setIcon(DrawableIds.sm_tube_36)
					.setTitle(ResourceIds.delete_entry)
					.setMessage(ResourceIds.delete_entry_msg)
					.setPositiveButton(ResourceIds.ok,
							new DeleteClickListener(this))
					.setNegativeButton(ResourceIds.cancel,
							new CancelClickListener(this)).create();
			break;

		case 2:
			dialog = new AlertDialog.Builder(this)
					.setIcon(DrawableIds.sm_tube_36)
					.setTitle(ResourceIds.network_error)
					.setMessage(ResourceIds.network_error_message)
					.setPositiveButton(ResourceIds.network_error_retry,
	                                    new ActivityConditionalClickListener(this))
					.setNegativeButton(ResourceIds.cancel,
							new NoOpClickListener(this)).create();

			break;

		case 3:
			dialog = new AlertDialog.Builder(this)
					.setIcon(DrawableIds.sm_tube_36)
					.setTitle(ResourceIds.cancel_download)
					.setMessage(ResourceIds.cancel_download_msg)
					.setPositiveButton(ResourceIds.ok,
							new CancelTaskClickListener(this))
					.setNegativeButton(ResourceIds.cancel,
							new DismissClickListener(this)).create();

		default:
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during an active, not cancelled download opens the cancel dialog; any other key
		// returns false so default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (downloadTask != null && !downloadTask.isCancelled()) {
				showDialog(3);
			} else {
				finish();
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ted_menu, menu);
		return true;
	}

	//
	// Options menu handling
	//
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result = true;
		// Every selected item is marked checked before it is handled.
		item.setChecked(true);
		if (item.getItemId() == ViewIds.menu_setting) {
			Intent settingsActivity = new Intent(this,
					TubePrefsActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a running settings screen instead of stacking
			// another.
			settingsActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(settingsActivity);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
