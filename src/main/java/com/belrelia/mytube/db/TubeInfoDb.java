/*
 * Static access layer over the SMART_BOOK table of a bundled SQLite file. The constructor must run
 * first: it records the context, resolves the database directory, creates the shared helper and
 * has it copy the prebuilt database into place, then closes it. Every static query, insert, update
 * and delete goes through that shared helper, and queries resolve column names through
 * projectionMap. Rows are grouped by BOOK_FOLDER, with LEVEL "1" selected as favorites and "2" as
 * downloads.
 */
package com.belrelia.mytube.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * Access to the tube info database.
 * 
 * */
public final class TubeInfoDb  {

    static Context context;
    private static TubeInfoDbHelper dbHelper;
    private static String packageName="";
    /**
     * Evaluated at class load while packageName is still empty; the constructor overwrites it with
     * the directory that getDatabasePath reports.
     */
    static String dataPath = "/data/data/" + packageName + "/databases/";
    public static String dbName = "tube_info.db";
    static String tableName = "SMART_BOOK";
	/**
	 * When true, the helper copies the bundled file instead of creating the table and skips its
	 * own table handling.
	 */
	static Boolean prebuilt = true;
	/**
	 * Set by the helper after a successful copy, and left false when a database file already
	 * opened at the target path.
	 */
	public static Boolean copied = false;

    /**
     * Maps requested column names to SQL expressions for SQLiteQueryBuilder; a requested name
     * missing from the map makes the query throw.
     */
    private static final HashMap projectionMap;
    static {
        projectionMap = new HashMap();
        projectionMap.put("_id", "_id");
        projectionMap.put("ID", "ID");
        projectionMap.put("BOOK_FOLDER", "BOOK_FOLDER");
        projectionMap.put("NAME", "NAME");
        projectionMap.put("SUB_NAME", "SUB_NAME");
        projectionMap.put("DATE", "DATE");
        projectionMap.put("IMAGE_FILE", "IMAGE_FILE");        
        projectionMap.put("TYPE", "TYPE");
        projectionMap.put("SUB_TYPE", "SUB_TYPE");
        projectionMap.put("LEVEL", "LEVEL");
        projectionMap.put("SUB_LEVEL", "SUB_LEVEL");
        projectionMap.put("AUDIO_FILE", "AUDIO_FILE");
        projectionMap.put("VIDEO_FILE", "VIDEO_FILE");
        projectionMap.put("DB_FILE", "DB_FILE");
        projectionMap.put("AUTH", "AUTH");
        projectionMap.put("VERSION","VERSION");
        projectionMap.put("AUTH", "AUTH");            
        projectionMap.put("INTRO", "INTRO");     
        projectionMap.put("COPY_RIGHT", "COPY_RIGHT");
        projectionMap.put("SPARE_FIELD1", "SPARE_FIELD1");
        projectionMap.put("SPARE_FIELD2", "SPARE_FIELD2");
        projectionMap.put("SPARE_FIELD3", "SPARE_FIELD3");
        
        // Replaces the earlier _id entry, so _id resolves to "rowid AS _id", which gives cursor
        // adapters the _id column they require.
        projectionMap.put("_id", "rowid AS _id");
        
    }

	public TubeInfoDb(Context context) {
		File sd = Environment.getDataDirectory();
		TubeInfoDb.context = context;
		packageName = context.getPackageName();
		// Must be set before the helper is created, because the helper builds its copy target from
		// dataPath in a field initializer.
		dataPath = context.getDatabasePath(dbName).getParent() + "/";
		dbHelper = new TubeInfoDbHelper(context);
		try{
			// Copies the prebuilt file only when no database opens at the target path, then closes
			// the helper so later calls reopen it on demand.
			dbHelper.copyDatabase();
			dbHelper.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

   /**
    * Returns the requested columns of every row, or every mapped column when columns is null.
    */
   public static Cursor queryColumns(String column, String[] columns){
	   String[] ids = new String[] { column };
	   return query(null, null, columns);
   }
   
   /**
    * Rows of the folder with LEVEL "2"; like every query here, it returns null when nothing
    * matches.
    */
   public static Cursor getDownloads(String folder){
	   return query("BOOK_FOLDER = ? and LEVEL = ?", new String[]{folder, "2"}, null);
   }
   
   public static Cursor getFavorites(String folder){
	   return query("BOOK_FOLDER = ? and LEVEL = ?", new String[]{folder, "1"}, null);  
   }
   
   public static Cursor getByLevel(String level){
	   return query("LEVEL = ?", new String[]{level}, null);  
   }
   
   /**
    * Sets the given values on every row of the folder; SQLite errors here are not caught, unlike
    * in the insert and delete methods.
    */
   public static void updateByFolder(String folder, ContentValues values){
	   String whereClause = "BOOK_FOLDER = ?";
       dbHelper.getReadableDatabase().update(tableName, values, whereClause, new String[] { folder });       
   }
   
	/**
	 * Returns the new row id, -1 when SQLiteDatabase.insert reports failure itself, or 0 when a
	 * SQLiteException escapes and is logged.
	 */
	public static long insert2(ContentValues initialValues) {
		long rowId = 0;

		try {
			rowId = dbHelper.getReadableDatabase().insert(tableName, null, initialValues);
		} catch (SQLiteException e) {
			Log.e("SQLITE", "ERROR: Insert Database");
		}
	      return rowId;        
	}


	/**
	 * Deletes every row of the folder, whatever its LEVEL; errors are logged and ignored.
	 */
	public static void deleteByFolder(String folder) {
		String whereClause = "BOOK_FOLDER = ?";
		
        try {
			dbHelper.getReadableDatabase().delete(tableName, whereClause, new String[] { folder });
		} catch (SQLiteException e) {
			Log.e("SQLITE", "ERROR: Delete Database");
		    e.printStackTrace();
	
		}
	}
	
	/**
	 * Only rows with LEVEL "1" are removed, so the folder's other rows remain.
	 */
	public static void deleteFavorites(String folder){
		String[] values = new String[]{folder, "1"};
		String whereClause = "BOOK_FOLDER = ? and LEVEL = ?"; 
        
        try {
			dbHelper.getReadableDatabase().delete(tableName, whereClause, values);
		} catch (SQLiteException e) {
			Log.e("SQLITE", "ERROR: Delete Favority List");
		    e.printStackTrace();
	
		}
	}
	
	/**
	 * Same as deleteFavorites, but removes the folder's LEVEL "2" rows.
	 */
	public static void deleteDownloads(String folder){
		String[] values = new String[]{folder, "2"};
		
        try {
			dbHelper.getReadableDatabase().delete(tableName, "BOOK_FOLDER = ? and LEVEL = ?", values);
		} catch (SQLiteException e) {
			Log.e("SQLITE", "ERROR: Delete Download List");
		    e.printStackTrace();
	
		}
	}
   
	/**
	 * Runs a query on the table.
	 * 
	 * @return Cursor positioned on the first row, or null when no row matches
	 */
	private static Cursor query(String selection, String[] selectionArgs, String[] columns) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		Cursor cursor = null;
		try {
			builder.setTables(tableName);
			builder.setProjectionMap(projectionMap);
			// Selection args bind to the ? placeholders in order, e.g. "BOOK_FOLDER = ? and LEVEL
			// = ?" with {"7", "1"} matches folder 7 at level 1.
			cursor = builder.query(
					dbHelper.getReadableDatabase(), columns, selection,
					selectionArgs, null, null, null);

			if (cursor == null) {
	            return null;
	        } else if (!cursor.moveToFirst()) {
	            cursor.close();
	            return null;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
	
	/**
	 * Closes the shared helper; a later call through dbHelper opens the database again.
	 */
	public static void close() {
		dbHelper.close();
	}
}
