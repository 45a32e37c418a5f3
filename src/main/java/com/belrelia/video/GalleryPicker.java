/*
 * Shows the device's video folders as a grid, loading them on a worker thread and handing each
 * result to the UI thread through the handler. onStart registers a media broadcast receiver and a
 * content observer, then reloads; onStop stops the worker and unregisters both. updateImages stops
 * any old worker, clears the adapter and starts a GalleryLoaderThread. loadImages does the
 * worker's part: it queries the albums unless some were given, then posts each album, then whether
 * any exist, then each thumbnail. The aborted flag, the join and the cleared handler queue keep an
 * old worker's results out of a refreshed list.
 */
package com.belrelia.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.video.tab.VideoBrowserActivity;

import java.util.ArrayList;

// The albums (folders) of the device's videos in a grid; a tap opens the album's videos.
public class GalleryPicker extends Activity {
    /**
     * Created with the activity on the main thread, so every runnable the worker posts runs on the
     * UI thread.
     */
    final Handler handler = new Handler();
    private GridView albumsView;
    private View noImagesView;
    private ArrayAdapter<GalleryItem> adapter;
    private GalleryReceiver receiver;
    private GalleryPickerObserver observer;
    private Thread worker;
    /**
     * Volatile so the worker sees the flag the UI thread sets, without a lock.
     */
    private volatile boolean aborted;
    /**
     * Null means the worker queries the media store itself.
     */
    private ArrayList<GalleryItem> albums;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.gallerypicker);
        albumsView = (GridView) findViewById(VideoResourceIds.albums);
        noImagesView = findViewById(VideoResourceIds.no_images);
        // Reuses recycled cells; the title shows the name and count, e.g. "Camera (12)".
        adapter = new ArrayAdapter<GalleryItem>(this, LayoutRes.gallery_picker_item) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = getLayoutInflater().inflate(LayoutRes.gallery_picker_item, parent, false);
                }
                GalleryItem item = getItem(position);
                ((TextView) view.findViewById(VideoResourceIds.title)).setText(item.name + " (" + item.count + ")");
                ((ImageView) view.findViewById(VideoResourceIds.thumbnail)).setImageBitmap(item.thumbnail);
                return view;
            }
        };
        albumsView.setAdapter(adapter);
        albumsView.setOnItemClickListener(new GalleryItemClickListener(this));
        receiver = new GalleryReceiver(this);
        observer = new GalleryPickerObserver(this, handler);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // A filter with no data scheme does not match intents that carry data, and these media
        // broadcasts carry a file: URI.
        filter.addDataScheme("file");
        registerReceiver(receiver, filter);
        getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
        // Reloads on every start, since the media may have changed while the activity was stopped.
        reloadGallery();
    }

    @Override
    protected void onStop() {
        super.onStop();
        abortWorker();
        unregisterReceiver(receiver);
        getContentResolver().unregisterContentObserver(observer);
    }

    // The storage was mounted, unmounted or scanned.
    void onReceiveMediaBroadcast(Intent intent) {
        // Posted rather than run inline, so the reload runs on the handler's thread after the
        // current broadcast returns.
        handler.post(new GalleryReloadRunnable(this));
    }

    void reloadGallery() {
        updateImages(this, null);
    }

    // Shows the given albums (null: as the worker finds them) from scratch.
    static void updateImages(GalleryPicker picker, ArrayList<GalleryItem> albums) {
        picker.abortWorker();
        picker.adapter.clear();
        // Set before the worker starts, because loadImages reads it from the worker thread.
        picker.albums = albums;
        // Cleared only after the old worker has been joined; left set, the new worker would quit
        // before its first thumbnail.
        picker.aborted = false;
        picker.worker = new GalleryLoaderThread(picker, "GalleryPicker Worker");
        picker.worker.start();
    }

    private void abortWorker() {
        if (worker != null) {
            // The worker checks the flag only between thumbnails, so the join can wait for the
            // query or thumbnail call in progress.
            aborted = true;
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            worker = null;
            // Drops runnables the old worker already posted, so they cannot add albums or bitmaps
            // to the cleared adapter.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Worker thread: the albums, whether there are any, then each album's thumbnail.
    static void loadImages(GalleryPicker picker) {
        ContentResolver resolver = picker.getContentResolver();
        ArrayList<GalleryItem> albums = picker.albums;
        if (albums == null) {
            albums = ImageManager.queryImages(resolver);
        }
        for (GalleryItem item : albums) {
            picker.handler.post(new GalleryItemRunnable(picker, item));
        }
        // Posted after the albums, and the handler runs posts in order, so the grid or the empty
        // view appears with the albums already added.
        picker.handler.post(new GalleryVisibilityRunnable(picker, !albums.isEmpty()));
        for (GalleryItem item : albums) {
            // Checked before each thumbnail fetch, the slow step, so an abort takes effect between
            // fetches.
            if (picker.aborted) {
                return;
            }
            Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, item.videoId,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);
            picker.handler.post(new GalleryBitmapRunnable(picker, item, bitmap));
        }
    }

    void loadItem(GalleryItem item) {
        adapter.add(item);
    }

    void showBitmap(GalleryItem item, Bitmap bitmap) {
        // The bitmap is stored on the UI thread and the adapter is then told to redraw.
        item.thumbnail = bitmap;
        adapter.notifyDataSetChanged();
    }

    void updateVisibility(boolean visible) {
        albumsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        noImagesView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    // Opens the album's videos in the video browser.
    void launchFolderGallery(int position) {
        GalleryItem item = adapter.getItem(position);
        // The album is passed as a bucketId query parameter on the external video URI, with its
        // name as the window title.
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon()
                .appendQueryParameter("bucketId", item.bucketId).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("windowTitle", item.name);
        intent.setClass(this, VideoBrowserActivity.class);
        startActivity(intent);
    }
}
