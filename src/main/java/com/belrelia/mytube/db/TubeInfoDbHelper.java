package com.belrelia.mytube.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class TubeInfoDbHelper extends SQLiteOpenHelper {

    /**
     * Used only when the database is not prebuilt.
     */
    private static final String createTableSql =
		"CREATE TABLE " + TubeInfoDb.tableName
	    + "( "
	    + "BOOK_FOLDER INTEGER PRIMARY KEY, "
	    + "NAME TEXT NOT NULL, "
	    + "SUB_NAME, "
	    + "TYPE TEXT NOT NULL, "
	    + "SUB_TYPE, " 	    
	    + "DB_FILE TEXT NOT NULL, "
	    + "VERSION TEXT NOT NULL, "
	    + "DATE, "
	    + "INTRO);";

    private SQLiteDatabase database;
    private String internalPath = TubeInfoDb.dataPath + TubeInfoDb.dbName;	//최종 복사 항목 경로
    private final Context context;
    private String externalPath;
    private File externalFile;
    private String assetPath = "db/" + TubeInfoDb.dbName;	//assets 경로
    private boolean useExternal = false;
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */

	TubeInfoDbHelper(Context context) {
		// Version 2. Raising it makes existing files go through onUpgrade.
		super(context, TubeInfoDb.dbName, null, 2);
		this.context = context;
	}

	@Override
    public final void onCreate(final SQLiteDatabase db) {
    	this.database = db;
    	if (!TubeInfoDb.prebuilt) {
    		this.database.execSQL(createTableSql);
    	}
    }

	@Override 
	public final void onOpen(final SQLiteDatabase database) {
		if (!TubeInfoDb.prebuilt) {
			super.onOpen(database);
		}
	}

	@Override
	public final void close() {
		// database is set only in onCreate, so this also closes the handle created there.
		if (database != null) {
			database.close();
		}
		super.close();
	}

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.w("StreamDatabase", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // A prebuilt table is kept, despite the log text. onCreate then creates nothing for it.
        if (!TubeInfoDb.prebuilt) {
            db.execSQL("DROP TABLE IF EXISTS " + TubeInfoDb.tableName);
        }
        onCreate(db);
    }
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public final void copyDatabase() throws IOException {

        // Copies only when the file cannot be opened read-only, so an existing database is never
        // overwritten.
        if (!databaseExists()) {
        	// Creating the empty database also creates the databases folder, which the
        	// FileOutputStream below needs. The file is then overwritten.
        	getReadableDatabase();
        	try {
			    if (TubeInfoDb.prebuilt) {
			    	SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(TubeInfoDb.context);
			    	// The DB_EXTERNAL preference selects a copy on external storage. Without that
			    	// file the bundled asset is used.
			    	useExternal = sp.getBoolean("DB_EXTERNAL", false);
			    	String cardPath = Environment.getExternalStorageDirectory()
							.getPath();
					if (useExternal){
						externalPath = cardPath + "/belrelia/voca/db/" + TubeInfoDb.dbName;
						externalFile = new File(externalPath);
					}
					
					InputStream myInput;
					if(useExternal && externalFile.exists()){
						File externalFile = new File(externalPath);
						myInput = new FileInputStream(externalFile);
					}
					else{
						myInput = context.getAssets().open(assetPath);
					}
	
					OutputStream myOutput = new FileOutputStream(internalPath);
	
					// Transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[10240];
					int length;
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
	
					// Close the streams
					myOutput.flush();
					myOutput.close();
					if (myInput != null) {
						myInput.close();
					}
					// Set only after a full copy. A failed copy throws before reaching this.
					TubeInfoDb.copied = true;
    			}
        	} catch (IOException e) {
        		// Any IOException during the copy becomes an Error thrown to the caller.
        		throw new Error("Error copying database");
        	}
        }
    }
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private static boolean databaseExists() {
    	SQLiteDatabase db = null;
    	try { //내부 메모리를 직접 열고 있다. Read-Only Open
    		// The two flags are separate bits, so adding them equals OR-ing them. A missing file
    		// throws and yields false.
    		db = SQLiteDatabase.openDatabase(TubeInfoDb.dataPath + TubeInfoDb.dbName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.OPEN_READONLY);
    	} catch (SQLiteException e){
    		Log.i("StreamDatabase", "database does't exist yet: " + TubeInfoDb.dataPath + TubeInfoDb.dbName);
    	}
        if (db != null) db.close();
        return db != null;
    }
}
