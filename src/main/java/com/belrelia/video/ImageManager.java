/*
 * Reads the media store for the gallery and answers small questions about items and storage.
 * queryImages groups video rows into albums by bucket id, isImage guesses an item's type from its
 * file name, and hasStorage checks that external storage is mounted.
 */
package com.belrelia.video;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrelia.video.media.MediaItem;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

// The media store as the gallery and the player see it.
public final class ImageManager {

    // The albums of the device's videos: one per bucket, with its video count and first video.
    static ArrayList<GalleryItem> queryImages(ContentResolver resolver) {
        ArrayList<GalleryItem> albums = new ArrayList<GalleryItem>();
        // Rows come sorted by bucket display name, and albums are added in first-seen order, so
        // the list follows that name order.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // A null cursor, when the provider cannot answer, gives an empty list.
        if (cursor == null) {
            return albums;
        }
        HashMap<String, GalleryItem> byBucket = new HashMap<String, GalleryItem>();
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
        int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        while (cursor.moveToNext()) {
            String bucketId = cursor.getString(bucketColumn);
            // Keyed by bucket id, so the first row of a bucket fixes its name and cover video;
            // e.g. three rows in one bucket give one album with count 3.
            GalleryItem album = byBucket.get(bucketId);
            if (album == null) {
                album = new GalleryItem(bucketId, cursor.getString(nameColumn), cursor.getLong(idColumn));
                byBucket.put(bucketId, album);
                albums.add(album);
            }
            album.count++;
        }
        cursor.close();
        return albums;
    }

    static boolean isImage(MediaItem item) {
        // The guess goes only by file extension, e.g. "a.jpg" gives "image/jpeg" and true. An
        // unknown extension yields null and false.
        String type = URLConnection.guessContentTypeFromName(item.getPath());
        return type != null && type.startsWith("image/");
    }

    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
