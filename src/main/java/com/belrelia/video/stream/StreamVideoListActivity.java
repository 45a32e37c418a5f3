package com.belrelia.video.stream;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.video.ColorResources;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.Settings;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.utils.AesCrypto;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StreamVideoListActivity extends ListActivity implements
		View.OnCreateContextMenuListener {

	private String logTag = "VIDEO_TAB";

	private WindowManager windowManager;

	Cursor cursor;

	// ---------------------------------------------------------------------
	// Preferences

	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;

	// ---------------------------------------------------------------------

	private static Context appContext;

	private VideoDatabase database;

	/**
	 * Set by a row click and by playVideo when it inserts a new row, and written to preferences
	 * under TAB0_BOOK in onPause.
	 */
	static String selectedVideoId;
	/**
	 * Read back from preferences in onResume, with "1" as the default when nothing has been saved.
	 */
	static String lastBook;
	static String videoName;
	private static String videoId;
	private static String subName;

	private static String videoType;
	private static String subType;

	private static String level;
	private static String subLevel;

	private static String intro;

	private BroadcastReceiver receiver = new StreamVideoReceiver(this);

	Handler handler = new StreamMessageHandler(this);

	private String cryptoPrimary = AesCrypto.primaryKey;
	private String cryptoSecondary = AesCrypto.fallbackKey;

	// ---------------------------------------------------------------------

	private ListView listView;
	private TextView footerView;

	// ---------------------------------------------------------------------

	// Progress dialog shown while the player starts.
	static Dialog loadingDialog;

	// ---------------------------------------------------------------------

	private static int savedScrollPosition = -1;

	private static int savedScrollOffset = -1;

	StreamCursorAdapter adapter;

	/**
	 * Set when the adapter is handed over in onRetainNonConfigurationInstance. onDestroy then
	 * leaves the adapter's cursor open for the next instance.
	 */
	private boolean retained;

	// ---------------------------------------------------------------------

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Window features must be requested before setContentView, so these calls stay above it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setContentView(LayoutRes.stream_video_list);

		appContext = getApplicationContext();

		// Preferences

		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		prefsEditor = prefs.edit();

		listView = getListView();

		// --- stream URL header insert ---
		View view = getLayoutInflater().inflate(LayoutRes.edit_stream_url,
				null, false);
		ImageView root = (ImageView) view
				.findViewById(VideoResourceIds.btn_stream_url);
		root.setOnClickListener(new UrlInputClickListener(this));

		// insert view
		listView.addHeaderView(view);

		// --- footer insert ---

		footerView = new TextView(this);
		footerView.setTextColor(appContext.getResources().getColor(
				ColorResources.video_voca_footer));
		// The footer notice depends on VideoPlayer.playerKind, and a value of 2 selects the first
		// text.
		if (VideoPlayer.playerKind == 2) {
			footerView.setText(" Copyright © 2011 Northwind All Rights Reserved.");
		} else {
			footerView
					.setText(" Copyright © 2010 Fabrikam All Rights Reserved.");
		}

		listView.addFooterView(footerView);
		listView.setOnCreateContextMenuListener(this);
		listView.setTextFilterEnabled(true);

		database = new VideoDatabase(this.getBaseContext());

		// database is new, sync Db fields
		if (VideoDatabase.newlyCreated && VideoPlayer.encryptPaths) {
			// Runs once for a new database: clearing the flag right after stops later onCreate
			// calls from encrypting already encrypted paths again.
			syncDbFields();
			VideoDatabase.newlyCreated = false;
		}

		cursor = queryVideoList();

		// ----------------------------------------------------------

		if (adapter == null) {
			adapter = new StreamCursorAdapter(getApplication(), this,
					LayoutRes.stream_video_list_item, cursor, new String[] {},
					new int[] {});
		}

		// The adapter is given this activity whether it was just built or not.
		adapter.setActivity(this);
		setListAdapter(adapter);

		setTitle("STREAM");

		// ----------------------------------------------------------

		if (cursor != null) {
			// Ties the cursor to the activity lifecycle, so the framework deactivates and
			// requeries it with the activity.
			startManagingCursor(cursor);
			Cursor mCursor = cursor;
			if (adapter != null) {
				adapter.changeCursor(mCursor);

				if (cursor == null) {
					// If the cursor ends up being null, remember to close the
					// context menu
					closeContextMenu();
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					// Restores the row and pixel offset saved by the previous instance's
					// onDestroy, then clears the saved row so it is applied only once.
					if (savedScrollPosition >= 0) {
						getListView().setSelectionFromTop(savedScrollPosition,
								savedScrollOffset);
						savedScrollPosition = -1;
					}
				}

			}
		} else {
			Log.e(logTag, "No Video List");
			Toast.makeText(this, StringResources.no_videos_title, Toast.LENGTH_SHORT)
					.show();
		}

		// --------------------------------------------------

	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		if (cursor != null) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// Subtracts one for the header view. For example, info.position 1 is cursor row 0, the
			// header gives -1, and the footer gives cursor.getCount(). Both of those fail the
			// check below, so no menu appears for them.
			int position = info.position - 1;

			if (position >= cursor.getCount() || position < 0) {
				return;
			}
			// Item id 10 is the delete action handled in onContextItemSelected.
			menu.add(0, 10, 0, StringResources.delete_item);

			cursor.moveToFirst();
			cursor.moveToPosition(position);

			int idColumnIndex = cursor.getColumnIndexOrThrow("ID");
			int nameColumnIndex = cursor
					.getColumnIndexOrThrow("NAME");

			// Stored in a static field so the later onContextItemSelected call knows which row to
			// delete.
			videoId = cursor.getString(idColumnIndex);
			videoName = cursor.getString(nameColumnIndex);

			menu.setHeaderTitle(videoName);
		}
	}

	public boolean onContextItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		// Id 5 is consumed with no action.
		case 5:
			break;
		case 10:
			// Deletes the row captured when the menu was built, then requeries. changeCursor swaps
			// the new cursor into the adapter and closes the old one.
			database.deleteVideo(videoId);
			cursor = queryVideoList();

			// Reset the list view
			adapter.changeCursor(cursor);
			adapter.notifyDataSetChanged();

			break;
		default:
			retVal = super.onContextItemSelected(item);
			break;
		}
		return retVal;
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		retained = true;
		return adapter;
	}

	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
	}

	public void onDestroy() {
		// Remember the selection.
		ListView lv = getListView();
		if (lv != null) {
			// Saves the first visible row and its top offset for the static scroll fields read by
			// onCreate.
			savedScrollPosition = lv.getFirstVisiblePosition();
			View view = lv.getChildAt(0);
			if (view != null) {
				savedScrollOffset = view.getTop();
			}
		}

		// If we didn't retain the adapter then close the cursor.
		if (!retained) {
			// The cursor is closed only when the adapter was not handed to a new instance, because
			// a retained adapter still needs it.
			Cursor mCursor = adapter.getCursor();
			if (mCursor != null) {
				mCursor.close();
			}
		}

		// Clear list
		setListAdapter(null);
		adapter = null;

		if (database != null) {
			database.close();
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter f = new IntentFilter();
		f.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		f.addDataScheme("file");
		// Registered here and unregistered in onPause, so the receiver is active only while the
		// activity is in the foreground.
		registerReceiver(receiver, f);

		lastBook = prefs.getString("TAB0_BOOK", "1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(receiver);

		// Saves the last selected or inserted id so onResume can read it back as lastBook.
		prefsEditor.putString("TAB0_BOOK", selectedVideoId);
		prefsEditor.commit();

		// Removes the player-loading spinner once this activity leaves the foreground.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	protected void onListItemClick(ListView l, View v, int position, long id) {
		if (cursor != null) { // position 0 is the header view
			position = position - 1;
			if (position >= cursor.getCount() || position < 0) {
				return;
			}
			cursor.moveToFirst();
			cursor.moveToPosition(position);
			int idColumnIndex = cursor.getColumnIndexOrThrow("ID");
			int nameColumnIndex = cursor
					.getColumnIndexOrThrow("NAME");
			int subNameColumnIndex = cursor
					.getColumnIndexOrThrow("SUB_NAME");
			int typeColumnIndex = cursor
					.getColumnIndexOrThrow("TYPE");
			int subTypeColumnIndex = cursor
					.getColumnIndexOrThrow("SUB_TYPE");
			int levelColumnIndex = cursor
					.getColumnIndexOrThrow("LEVEL");
			int subLevelColumnIndex = cursor
					.getColumnIndexOrThrow("SUB_LEVEL");

			int bookFolderColumnIndex = cursor
					.getColumnIndexOrThrow("BOOK_FOLDER");
			int dbFileColumnIndex = cursor
					.getColumnIndexOrThrow("DB_FILE");
			int imageFileColumnIndex = cursor
					.getColumnIndexOrThrow("IMAGE_FILE");
			int audioFileColumnIndex = cursor
					.getColumnIndexOrThrow("AUDIO_FILE");
			int videoFileColumnIndex = cursor
					.getColumnIndexOrThrow("VIDEO_FILE");
			int versionColumnIndex = cursor
					.getColumnIndexOrThrow("VERSION");

			int introColumnIndex = cursor
					.getColumnIndexOrThrow("INTRO");

			int spareField1ColumnIndex = cursor
					.getColumnIndexOrThrow("SPARE_FIELD1");

			videoId = cursor.getString(idColumnIndex);
			videoName = cursor.getString(nameColumnIndex);
			subName = cursor.getString(subNameColumnIndex);

			videoType = cursor.getString(typeColumnIndex);
			subType = cursor.getString(subTypeColumnIndex);

			level = cursor.getString(levelColumnIndex);
			subLevel = cursor.getString(subLevelColumnIndex);

			String bookFolder = cursor.getString(bookFolderColumnIndex);
			String dbFile = cursor.getString(dbFileColumnIndex);
			String videoFile = cursor.getString(videoFileColumnIndex);
			String version = cursor.getString(versionColumnIndex);
			intro = cursor.getString(introColumnIndex);
			String ver = cursor.getString(spareField1ColumnIndex);

			selectedVideoId = videoId;

			// A SPARE_FIELD1 value of "1" marks a VIDEO_FILE encrypted by syncDbFields, so it is
			// decrypted before it becomes a Uri.
			if (ver != null) {
				if (ver.equals("1")) {
					videoFile = AesCrypto.decrypt(videoFile);
				}
			}

			// The stored path is passed both as the Uri and as fPath. For list rows fPath is
			// therefore non-null, and the title keeps the row name.
			playVideo(Uri.parse(videoFile), videoType, videoFile, dbFile);

		}
	}

	private void showLoadingDialog() {
		// Kept in a static field so onPause can dismiss it. The cancel listener handles the user
		// backing out.
		loadingDialog = new Dialog(StreamVideoListActivity.this);
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		loadingDialog.setContentView(new ProgressBar(
				StreamVideoListActivity.this));
		loadingDialog
				.setOnCancelListener(new LoadingCancelListener(this));
		loadingDialog.show();
	}

	/**
	 * Packages up a Video Uri to send off to VideoPlayer for playback, saving
	 * it to the database first if it is not stored yet.
	 * 
	 * @param u
	 *            : Uri for Video
	 * @param vType
	 *            : the video Type, e.g. "stream" or "asset".
	 * @param fPath
	 *            : (can be null) stored video path; when null the title is
	 *            taken from the Uri.
	 * @param fScript
	 *            : script file passed on to the player.
	 */
	final void playVideo(Uri u, String vType, String fPath, String fScript) {
		// A null Uri shows an invalid-URL toast, and nothing is stored or launched.
		if (u == null) {
			Toast.makeText(StreamVideoListActivity.this,
					StringResources.invalid_input_url,
					Toast.LENGTH_LONG).show();
		} else {
			// Maps the type to the intent MIME type. "stream" gives "TED" when the static subType
			// from the last row click is "ted", and "STREAM" otherwise. "asset" gives "ASSET", and
			// any other or null type leaves it null.
			String sType = null;
			if (vType != null) {
				if (vType.equals("stream")) {
					if (subType != null) {
						if (subType.equals("ted")) {
							sType = "TED";
						} else {
							sType = "STREAM";
						}
					} else {
						sType = "STREAM";
					}
				} else if (vType.equals("asset")) {
					sType = "ASSET";
				}
			}

			// A null fPath means a typed URL. The title comes from the last path segment, so
			// ".../clip.mp4" gives "clip.mp4", and there is no script.
			if (fPath == null) {
				videoName = u.getLastPathSegment();
				fScript = "";
			}

			// save to database
			String filePath = u.toString();
			// Looks up the full URL string. A new row is inserted only when the lookup returns
			// null.
			Cursor book = database.findByVideoFile(filePath);

			boolean bookExists;
			if (book == null) {
				bookExists = false;
			} else {
				book.getCount();
				bookExists = true;
			}

			if (!bookExists) {
				ContentValues values = new ContentValues();

				String sTitle = fPath == null ? u.getLastPathSegment()
						: fPath;

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy.MM.dd HH:mm");
				String sVersionDate = sdf.format(new Date());
				// The id is the low 32 bits of the current time in milliseconds, with the sign
				// flipped when that value is negative.
				int sId = (int) System.currentTimeMillis();
				if (sId < 0)
					sId *= -1;

				values.put("ID", sId);
				// Strips ".mp4" from the title, so "clip.mp4" is stored as the name "clip".
				values.put("NAME",
						sTitle.replace(".mp4", ""));
				values.put("TYPE",
						"stream");
				values.put("LEVEL", "");
				values.put("BOOK_FOLDER",
						"stream");

				filePath = u.toString();
				// The subtitle path is derived from the video URL, so ".../clip.mp4" becomes
				// ".../clip.smi". The new row has no SPARE_FIELD1, so its VIDEO_FILE is read back
				// as plain text.
				String dbPath = filePath.replace(".mp4", ".smi");

				values.put("VIDEO_FILE", filePath);
				values.put("DB_FILE", dbPath);
				values.put("VERSION", sVersionDate);
				values.put("DATE", sVersionDate);
				values.put("AUTH", "SMART Video");
				values.put("INTRO", sTitle.replace(
						".mp4", ""));
				values.put("COPY_RIGHT",
						"SMART Video");

				selectedVideoId = Integer.toString(sId);

				database.insertVideo(values);
				// Requeries so the new row shows up in the list at once.
				cursor = queryVideoList();

				// Reset the list view
				adapter.changeCursor(cursor);
				adapter.notifyDataSetChanged();

			}

			Intent i = null;
			// The TED branch depends on the static subType left by the last row click, not on a
			// parameter.
			if (subType != null) {
				if (subType.equals("ted")) {
					String lang = Locale.getDefault().getLanguage();
					// Builds two subtitle URLs from Settings.tedHost: one in the device language
					// and one in English, both in HTML format.
					String URL_Ted_Subtitle = new String(
							Settings.tedHost + "/talks/subtitles/id/" + 1211
									+ "/lang/" + lang + "/format/html");
					String URL_Ted_Subtitle_ENG = new String(
							Settings.tedHost + "/talks/subtitles/id/" + 1211
									+ "/lang/" + "en" + "/format/html");

					i = new Intent(StreamVideoListActivity.this,
							VideoPlayer.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setDataAndType(u, "belrelia/ted");
					i.putExtra("video_url", u.toString());
					i.putExtra("script_talk_file", URL_Ted_Subtitle_ENG);
					i.putExtra("script_file", URL_Ted_Subtitle);
					i.putExtra("script_prelude", Integer.parseInt("15330"));
					i.putExtra("video_title", videoName);
					i.putExtra("script_change", true);
					i.putExtra("target_lang", lang);

					// The spinner is shown before the player starts and stays up until onPause or
					// a cancel dismisses it.
					showLoadingDialog();

					startActivity(i);

					// Returns here so the plain view intent below is not started as well.
					return;
				}
			}

			// Any non-TED case opens VideoPlayer explicitly with ACTION_VIEW, using sType as the
			// MIME type and the title, path and script as extras.
			i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);

			i.setDataAndType(u, sType);
			i.setClass(StreamVideoListActivity.this, VideoPlayer.class);
			i.putExtra("videoTitle", videoName);
			i.putExtra("videoPath", fPath);
			i.putExtra("videoScript", fScript);

			showLoadingDialog();

			startActivity(i);

		}
	}

	/**
	 * This method is used by the Adapter to quickly build a Cursor of Videos
	 * 
	 * @return a Cursor of Videos the Adapter then displays
	 */
	final Cursor queryVideoList() {
		// "_id" is included because a CursorAdapter needs that column. The rest cover every field
		// that onListItemClick reads.
		final String[] columns = new String[] { "_id", "ID",
				"NAME", "SUB_NAME",
				// --------------------
				"TYPE", "SUB_TYPE",
				"LEVEL", "SUB_LEVEL", "BOOK_FOLDER", "AUDIO_FILE",
				"VIDEO_FILE", "DB_FILE",
				"IMAGE_FILE",
				// --------------------
				"VERSION", "DATE",
				"AUTH", "INTRO",
				"COPY_RIGHT",
				// --------------------
				"SPARE_FIELD1",
				"SPARE_FIELD2",
				"SPARE_FIELD3" };

		return database.queryVideos("All", columns);
	}

	private void syncDbFields() {
		final String[] columns = new String[] { "_id", "ID",
				"VIDEO_FILE", "DB_FILE",
				"VERSION", "DATE",
				"SPARE_FIELD1" };

		// Reads every row, then replaces each VIDEO_FILE with its encrypted form and sets
		// SPARE_FIELD1 to "1" so onListItemClick decrypts it. DB_FILE is left unchanged.
		Cursor c = database.queryVideos("All", columns);

		int numBooks = c.getCount();
		c.moveToFirst();

		do {
			int idIndex = c.getColumnIndexOrThrow("ID");

			int videoFileIndex = c
					.getColumnIndexOrThrow("VIDEO_FILE");
			int ver = c
					.getColumnIndexOrThrow("SPARE_FIELD1");

			String sId = c.getString(idIndex);

			String videoFile = c.getString(videoFileIndex);

			String vSpare = c.getString(ver);

			ContentValues values = new ContentValues();

			// Without encryption the row is rewritten with its path unchanged and no marker.
			if (VideoPlayer.encryptPaths) {
				videoFile = AesCrypto.encrypt(videoFile);
				values.put("SPARE_FIELD1", "1");
			}

			values.put("VIDEO_FILE", videoFile);

			// Updates the row matched by its ID column, not by _id.
			database.updateVideo(sId, values);

		} while (c.moveToNext());
	}
}
