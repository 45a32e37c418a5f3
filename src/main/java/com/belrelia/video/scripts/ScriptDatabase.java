package com.belrelia.video.scripts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

// The caption table that one video's script is loaded into. Row 1 also holds the script's info:
// KW_SPARE1 (the video it was loaded for), KW_SPARE2 (1, 12 or 123 tracks), KW_SPARE3 (the track
// names joined by '&'). Opening it empties the table for a new load unless `creating` asks to
// reopen the stored script.
public final class ScriptDatabase {
	public static String dbFolder;
	public static String dbName = "video_script.db";
	public static SQLiteDatabase db;
	public static boolean creating = false;

	// the script file, URL or asset the loaders read
	public static String scriptFile;
	public static String title;
	// the track names (SAMI classes, TUBECC1 ...) and the caption text being collected for each
	public static String track1, track2, track3;
	public static String captionOne, captionTwo, captionThree;

	private static boolean marked;
	private static final String TABLE = "SCRIPT";
	private static final String COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, DAY INTEGER, KW_PT1 TEXT, KW_PT2 TEXT, "
			+ "KEY_EXAMPLE TEXT, LEVEL TEXT, suggest_text_1 TEXT, suggest_text_2 TEXT, KE_MN TEXT, KW_PNS TEXT, "
			+ "KW_REF_D TEXT, KW_REF_MP3 TEXT, KW_REF TEXT, VOCA_TRY_CNT INTEGER DEFAULT 0, "
			+ "VOCA_WRONG_CNT INTEGER DEFAULT 0, KW_SPARE1 TEXT, KW_SPARE2 TEXT, KW_SPARE3 TEXT";

	public ScriptDatabase(Context context) {
		if (dbFolder == null) {
			dbFolder = context.getDatabasePath(dbName).getParent() + "/";
		}
		new File(dbFolder).mkdirs();
		db = SQLiteDatabase.openOrCreateDatabase(dbFolder + dbName, null);
		if (!creating) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COLUMNS + ")");
	}

	public static void closeDatabase() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	// frees the memory the load used; the table stays open for the queries that follow
	public static void release() {
		SQLiteDatabase.releaseMemory();
	}

	public static void beginTransaction() {
		db.beginTransaction();
		marked = false;
	}

	// a load may mark its transaction more than once (SubtitleScriptLoader2 does)
	public static void setTransactionSuccessful() {
		if (db != null && db.inTransaction() && !marked) {
			db.setTransactionSuccessful();
			marked = true;
		}
	}

	public static void endTransaction() {
		if (db != null && db.inTransaction()) {
			db.endTransaction();
		}
	}

	public static long insertRow(ContentValues values) {
		return db.insert(TABLE, null, values);
	}

	public static int updateRow(String day, ContentValues values) {
		return db.update(TABLE, values, "DAY=?", new String[] { day });
	}

	public static int updateInfo(String id, ContentValues values) {
		return db.update(TABLE, values, "_id=?", new String[] { id });
	}

	// The queries answer null when the table is closed or has no matching row.
	public static Cursor queryRow(String id, String[] columns) {
		return query(columns, "_id=?", id);
	}

	public static Cursor queryAll(String[] columns) {
		return query(columns, null);
	}

	public static Cursor queryTrack1(String track, String[] columns) {
		return query(columns, "LEVEL=?", track);
	}

	public static Cursor queryTrack2(String track, String[] columns) {
		return query(columns, "KW_PNS=?", track);
	}

	public static Cursor queryTrack3(String track, String[] columns) {
		return query(columns, "KW_REF=?", track);
	}

	public static Cursor queryTracks(String firstTrack, String secondTrack, String[] columns) {
		return query(columns, "LEVEL=? AND KW_PNS=?", firstTrack, secondTrack);
	}

	private static Cursor query(String[] columns, String where, String... args) {
		if (db == null || !db.isOpen()) {
			return null;
		}
		Cursor cursor = db.query(TABLE, columns, where, args.length == 0 ? null : args, null, null, "DAY, _id");
		if (cursor.getCount() == 0) {
			cursor.close();
			return null;
		}
		return cursor;
	}
}
