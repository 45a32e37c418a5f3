/*
 * SQLite helper for the saved-streams list in stream_video.db. Constructing it opens the database
 * for writing at once, which on first run creates the table and one demo row and sets
 * newlyCreated. Inserts go in as given, while deletes and updates find rows by the ID text column
 * rather than the _id key. Each query goes through one helper that returns a cursor already on its
 * first row, or null.
 */
package com.belrelia.video.stream;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrelia.video.Settings;
import com.belrelia.video.utils.AesCrypto;

/**
 * The saved streams (table SMART_BOOK, the columns of mytube's TubeInfoDb).
 * Queries answer null when no row matches.
 */
final class VideoDatabase extends SQLiteOpenHelper {

	static boolean newlyCreated = false;
	private static final String tableName = "SMART_BOOK";

	VideoDatabase(Context context) {
		super(context, "stream_video.db", null, 1);
		// Opening here runs onCreate during construction, so on a fresh install newlyCreated is
		// already true when the constructor returns.
		getWritableDatabase();
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + tableName + " (_id INTEGER PRIMARY KEY, ID TEXT, NAME, SUB_NAME, TYPE, SUB_TYPE,"
				+ " LEVEL, SUB_LEVEL, BOOK_FOLDER, AUDIO_FILE, VIDEO_FILE, DB_FILE, IMAGE_FILE, VERSION, DATE,"
				+ " AUTH, INTRO, COPY_RIGHT, SPARE_FIELD1, SPARE_FIELD2, SPARE_FIELD3)");
		// the prebuilt list: the player's demo stream
		ContentValues values = new ContentValues();
		values.put("ID", "1");
		values.put("NAME", "SMART Video");
		values.put("TYPE", "stream");
		values.put("BOOK_FOLDER", "stream");
		values.put("VIDEO_FILE", Settings.scriptHost + "/video/manual/player/smart_video.mp4");
		values.put("DB_FILE", Settings.scriptHost + "/video/manual/player/smart_video.smi");
		values.put("AUTH", "SMART Video");
		values.put("INTRO", "SMART Video");
		db.insert(tableName, null, values);
		newlyCreated = true;
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	final Cursor queryVideos(String folder, String[] columns) {
		return query(null, null, columns);
	}

	// A stored path may be kept encrypted (SPARE_FIELD1 = "1").
	final Cursor findByVideoFile(String path) {
		// The path matches whether it is stored plainly or in its encrypted form, so one lookup
		// finds both kinds of row.
		return query("VIDEO_FILE = ? OR VIDEO_FILE = ?", new String[] { path, AesCrypto.encrypt(path) }, null);
	}

	final long insertVideo(ContentValues values) {
		return getWritableDatabase().insert(tableName, null, values);
	}

	final void deleteVideo(String id) {
		getWritableDatabase().delete(tableName, "ID = ?", new String[] { id });
	}

	final void updateVideo(String id, ContentValues values) {
		getWritableDatabase().update(tableName, values, "ID = ?", new String[] { id });
	}

	private Cursor query(String selection, String[] selectionArgs, String[] columns) {
		Cursor cursor = getReadableDatabase().query(tableName, columns, selection, selectionArgs, null, null, null);
		// Callers get a cursor already positioned on its first row and can read it without
		// moveToFirst; an empty result is closed here.
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}
}
