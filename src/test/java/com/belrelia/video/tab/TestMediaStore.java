/*
 * Backs the "media" authority with an in-memory SQLite table shaped like the video columns the
 * browser reads. Tests call install before building any activity, then addVideo for each row, and
 * may flip ready at any time to make queries return null. query, delete and update all work on the
 * same table. delete notifies VIDEOS, the uri that query cursors watch, so an open list reloads.
 */
package com.belrelia.video.tab;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * The device's media store in a test: the provider "media" answering with the video rows a test adds,
 * or with no cursor at all while it is not ready (no SD card, or still starting).
 */
public class TestMediaStore extends ContentProvider {
    public static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static SQLiteDatabase db;
    public static boolean ready;

    public static void install(boolean isReady) {
        ready = isReady;
        // A null path gives a fresh in-memory database on every install, so rows from an earlier
        // test never reach the next one.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, title, _data, bookmark INTEGER, mime_type, artist,"
                + " description, duration INTEGER, mini_thumb_magic, category, resolution, bucket_id INTEGER)");
        // Registers this class under the media authority, so content resolver calls for MediaStore
        // uris reach it.
        Robolectric.buildContentProvider(TestMediaStore.class).create("media");
    }

    public static void addVideo(long id, String title, String path, String mime, String artist, String category,
            long duration, long bookmark) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("_data", path);
        v.put("mime_type", mime);
        v.put("artist", artist);
        v.put("category", category);
        v.put("duration", duration);
        v.put("bookmark", bookmark);
        // bucket_id is the hash of the file's folder path, the same value a test gets from
        // getParent().hashCode(). A path without '/' makes lastIndexOf return -1, and substring
        // then throws.
        v.put("bucket_id", path.substring(0, path.lastIndexOf('/')).hashCode());
        db.insert("video", null, v);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!ready) {
            return null;
        }
        // Any other media table, such as audio or images, answers with an empty one-column cursor,
        // so callers see the store as ready rather than missing.
        if (!uri.getPath().startsWith(VIDEOS.getPath())) {
            return new MatrixCursor(new String[] {"_id"}); // the other tables: ready, empty
        }
        Cursor c = db.query("video", projection, selection, args, null, null, sortOrder);
        // With VIDEOS as the notification uri, the notifyChange in delete refreshes any cursor the
        // browser holds.
        c.setNotificationUri(getContext().getContentResolver(), VIDEOS);
        return c;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // The row id is the last path segment of uri, so VIDEOS with 2 appended deletes _id 2;
        // selection and args are ignored.
        int n = db.delete("video", "_id = " + ContentUris.parseId(uri), null);
        getContext().getContentResolver().notifyChange(VIDEOS, null);
        return n;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates by the id in uri only and, unlike delete, sends no change notification.
        return db.update("video", values, "_id = " + ContentUris.parseId(uri), null);
    }
}
