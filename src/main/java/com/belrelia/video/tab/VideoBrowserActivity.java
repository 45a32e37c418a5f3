/*
 * Lists the videos on external storage from the media store, optionally limited to one bucket, and
 * starts the player for a tapped row. loadVideos stores its query cursor in a static field that
 * onCreate, the click handlers, the context menu and onDestroy all share. The click and menu
 * handlers move that cursor to the chosen position and copy its columns into fields before they
 * build a player, delete or search intent. A receiver for media scanner completion is registered
 * in onResume and removed in onPause. onPause also saves the last chosen video id to the default
 * preferences, and onDestroy records the scroll position in static fields for the next instance.
 */
package com.belrelia.video.tab;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.libs.ads.AdsManager;
import com.belrelia.video.ColorResources;
import com.belrelia.video.DrawableResources;
import com.belrelia.video.GalleryPicker;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.VideoResourceIds;
import com.belrelia.video.stream.StreamVideoListActivity;
import com.belrelia.video.utils.AppUtils;

public class VideoBrowserActivity extends ListActivity
        implements View.OnCreateContextMenuListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    static String TAG = "VideoBrowserActivity";
    /**
     * Set in onCreateContextMenu: a title or artist counts as unknown when it is null or the
     * literal <unknown>, and the search item and its query leave such values out.
     */
    boolean unknownTitle, unknownArtist;
    
    /**
     * Columns of the row last chosen through a click or the context menu, passed as extras to the
     * player or the delete screen.
     */
    String title, artist, dataPath, bookmark;
    /**
     * Last chosen id read from preferences under CURR_VIDEO, defaulting to 1; onPause writes
     * currentId back only when it differs from this value.
     */
    static String savedVideoId;
    /**
     * Scroll state saved by onDestroy; -1 means there is nothing to restore, and onCreate resets
     * it to -1 after applying it.
     */
    private static int savedFirstVisible = -1;
    private static int savedTop = -1;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private boolean showButtons = true;
    Button scanButton;
    private Button folderButton;
    private Button bestVideoButton;
    private ListView listView;

    private TextView footerView;

    /**
     * Set when the adapter is handed over in onRetainNonConfigurationInstance; onDestroy uses it
     * to choose which cursor to close.
     */
    private boolean retained;
    VideoBrowserCursorAdapter adapter;

    private final BroadcastReceiver scanReceiver = new VideoBrowserScanReceiver(this);
    private View.OnClickListener scanClickListener = new VideoBrowserClickListener(this);
    private View.OnClickListener bestVideoClickListener = new VideoBrowserToggleListener(this);
    private View.OnClickListener folderClickListener = new VideoBrowserActionListener(this);

    Handler handler = new VideoBrowserHandler(this);

    /**
     * Media store _ID of the chosen row as a string; it is static, so it outlives the activity,
     * and it is parsed to a long when URIs are built.
     */
    static String currentId;
    Uri contentUri;
    String mimeType;
    /**
     * Static copies, reset in each onCreate; launchTed reads appContext, so it needs onCreate to
     * have run first.
     */
    static ContentResolver resolver;
    static Context appContext;
    private String sortOrder, selection;
    /**
     * Shared result of loadVideos; when it is null, onCreate shows the storage status and sets no
     * adapter.
     */
    static Cursor cursor;

    private boolean canPlay = true;
    /**
     * Index of the chosen row, clamped to the last cursor row; the menu handlers move the cursor
     * back here before they read the mime type.
     */
    private int selectedPosition;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        

        setContentView(LayoutRes.my_video_list);

        // Ads are started only when the package name differs from the one tested here.
        if(!getPackageName().equals("com.belrelia.video.full"))
        {
            AdsManager.initAds(getBaseContext(), this, 3, 0, VideoPlayer.marketMode);
        }
        
        this.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
        resolver = getContentResolver();
        appContext = this.getApplicationContext();

        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        prefsEditor = prefs.edit();

        // showButtons starts true, so the list view and all three buttons are looked up and wired;
        // listView is used again at the end of onCreate.
        if (showButtons) {
            listView = (ListView) findViewById(android.R.id.list);
            listView.setOnItemLongClickListener(this);
            listView.setOnItemClickListener(this);

            folderButton = (Button) findViewById(VideoResourceIds.video_folder);
            scanButton = (Button) findViewById(VideoResourceIds.media_scan);
            bestVideoButton = (Button) findViewById(VideoResourceIds.best_video);

           
            scanButton.setOnClickListener(scanClickListener);
            folderButton.setOnClickListener(folderClickListener);
            bestVideoButton.setOnClickListener(bestVideoClickListener);

            CharSequence selectFileText = getString(StringResources.stream_video);
            // The scan button's label is replaced with the stream video string, and its click goes
            // to scanClickListener.
            scanButton.setText(selectFileText);
        }

        ListView lv = getListView();

        // A plain text footer row holds the notice; both click handlers compare the clicked view
        // with footerView and ignore it.
        TextView t0 = new TextView(this);
        footerView = t0;
        t0.setTextColor(appContext.getResources().getColor(
                ColorResources.video_voca_footer));

        // The footer wording depends on VideoPlayer.playerKind.
        if (VideoPlayer.playerKind == 2)
            t0.setText(" Copyright \u00A9 2010 BLUEPEAK All Rights Reserved.");
        else
            t0.setText(" Copyright \u00A9 2010 GREENFIELD All Rights Reserved.");

        lv.addFooterView(footerView);

        lv.setOnCreateContextMenuListener(this);

        lv.setTextFilterEnabled(true);

      

        // The cursor has to be loaded before the null check below.
        loadVideos();

        if (cursor == null){
            AppUtils.showSdCardStatus(this);
        }
        else {
           
            // Only list mode 3 changes the title: the video files string when rows exist, or the
            // no videos string for an empty cursor.
            if (VideoPlayer.listMode == 3) {
                if (cursor.getCount() > 0) {
                    setTitle(StringResources.video_files);
                }
                else {
                    setTitle(StringResources.no_videos_title);
                }
            }

            adapter = new VideoBrowserCursorAdapter(getApplication(), this,
                    LayoutRes.video_list_item, cursor, new String[] {}, new int[] {});
            adapter.setActivity(this);
            setListAdapter(adapter);

            Cursor c = (cursor != null) ? cursor : null;
            if (cursor != null) {
                if (adapter != null) {
                    adapter.changeCursor(c);

                    if (cursor == null) {
                        closeContextMenu();
                        handler.sendEmptyMessageDelayed(0, 1000);

                    }
                    else {
                        // Restores the scroll position saved by a previous instance's onDestroy,
                        // then clears it so that it is applied only once.
                        if (savedFirstVisible >= 0) {
                            getListView().setSelectionFromTop(savedFirstVisible, savedTop);
                            savedFirstVisible = -1;
                        }
                    }
                }
            }
            else {
                loadVideos();
            }
        }
        listView.setFocusable(true);
        listView.requestFocus();
    }

    static void openHomePage(VideoBrowserActivity activity) {
        // Opens a fixed web address through whatever activity handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.appmaker.example/m"));
        activity.startActivity(intent);
    }

    // Opens the companion app, free or pro action depending on this package.
    static void launchTed(VideoBrowserActivity activity) {
        Intent intent = new Intent();
        String packageName = appContext.getPackageName();
        // Only the exact package name tested gets the free action; any other name, including a
        // null one, gets the pro action. NEW_TASK lets the target start in its own task.
        if (packageName != null && packageName.equals("com.belrelia.video.free")) {
            intent.setAction("com.belrelia.intent.action.TED_FREE");
        } else {
            intent.setAction("com.belrelia.intent.action.TED_PRO");
        }
        intent.setType("com.belrelia.ted/belrelia.ted");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    static void openStreamVideos(VideoBrowserActivity activity) {
        Intent intent = new Intent();
        // Starts the stream list and finishes this screen, so back does not return here;
        // openGalleryPicker below follows the same pattern.
        intent.setClass(activity, StreamVideoListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    static void openGalleryPicker(VideoBrowserActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, GalleryPicker.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The footer is a list row with no cursor row behind it.
        if (v == footerView)
            return;

        if (cursor != null && cursor.getCount() != 0) {

            // Positions past the end are clamped to the last video because the footer adds one
            // row; with 5 videos, position 5 becomes 4.
            if (position >= cursor.getCount()) {
                position = cursor.getCount() - 1;
            }

            selectedPosition = position;

            cursor.moveToPosition(position);
            currentId = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            mimeType = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            // The content URI is built from the row id the list passes in.
            contentUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

            title = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
            artist = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
            dataPath = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            bookmark = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK));

            Intent i = new Intent(Intent.ACTION_VIEW);

            // CLEAR_TOP together with SINGLE_TOP reuses a player instance that is already on top
            // instead of stacking a new one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            i.setDataAndType(contentUri, mimeType);
            i.setClass(this, VideoPlayer.class);
            i.putExtra("videoTitle", title);
            i.putExtra("videoPath", dataPath);
            i.putExtra("videoArtist", artist);
            i.putExtra("videoBookmark", bookmark);

            startActivity(i);
            // The list finishes once the player has been started.
            finish();
        }
    }

	/**
	 * Queries the video rows on external storage, sorted by title with Unicode collation and
	 * skipping rows whose title is empty, and stores the result in the static cursor.
	 */
	final void loadVideos() {
    	{
    		// Only the columns listed here can be read later through getColumnIndexOrThrow; the
    		// handlers use _id, title, _data, bookmark, mime_type and artist.
    		String[] columns = new String[] {"_id","title","_data","bookmark","mime_type","artist",
    				"description","duration","mini_thumb_magic","category","resolution"};
    		
    		ContentResolver resolver =  this.getContentResolver();
    		
    		// With no resolver, the static cursor keeps its previous value.
    		if (resolver == null) {
    			   Log.e(TAG, "resolver: null");
    		}
    		else {
    		        sortOrder = MediaStore.Video.Media.TITLE + " COLLATE UNICODE";
    		        selection = MediaStore.Video.Media.TITLE + " != ''"; 
    		        // A bucketId query parameter on the intent data limits the rows to that
    		        // bucket, and sqlEscapeString quotes it as a single SQL literal; for
    		        // bucketId=123 the selection becomes title != '' AND bucket_id = '123'.
    		        String bucket = getIntent().getData() == null ? null : getIntent().getData().getQueryParameter("bucketId");
    		        if (bucket != null) selection += " AND " + MediaStore.Video.Media.BUCKET_ID + " = " + DatabaseUtils.sqlEscapeString(bucket);
    		       
    		        cursor = resolver.query(
    		        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, null, sortOrder);
    		}
    	}
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		
	    // Play (5) and delete (10) are added before the empty check, so an empty list still shows
	    // both items.
	    menu.add(0, 5, 0, StringResources.play_selection);
	
	    menu.add(0, 10, 0, StringResources.delete_item);
	
	    if (cursor == null || cursor.getCount() == 0) {
	        return;
	    }
	    // Assumes the menu was opened for an adapter item, so that menuInfo is an
	    // AdapterContextMenuInfo.
	    int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
	
	    if (position >= cursor.getCount()) {
	        position = cursor.getCount() - 1;
	    }
	    selectedPosition = position;
	
	
	    cursor.moveToPosition(position);
	
	    currentId = cursor.getString(cursor
	            .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
	
	    title = cursor.getString(cursor
	            .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
	    artist = cursor.getString(cursor
	            .getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
	
	    dataPath = cursor.getString(cursor
	            .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
	    bookmark = cursor.getString(cursor
	            .getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK));
	
	    // A null title or one equal to <unknown> counts as unknown; the header then shows the
	    // unknown video string.
	    unknownTitle = title == null || title.equals("<unknown>");
	    unknownArtist = artist == null || artist.equals("<unknown>");
	
	    if (unknownTitle) {
	        menu.setHeaderTitle(getString(StringResources.unknown_video_name));
	    }
	    else {
	        menu.setHeaderTitle(title);
	    }
	    // Search (13) is offered when at least one of the title and the artist is known.
	    if (!unknownTitle || !unknownArtist) {
	        menu.add(0, 13, 0, StringResources.search_title);
	    }
	}

	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        case 5:
            // canPlay starts true and nothing in this class changes it.
            if (canPlay){
                try {
                    // Parsing currentId or reading the cursor can throw; any exception is printed
                    // and the item is still reported as handled.
                    long current = Long.parseLong(currentId);
    
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    
                    // The shared cursor may have moved since the menu was built, so it is put back
                    // on the chosen row before the mime type is read.
                    cursor.moveToPosition(selectedPosition);
    
                    String mimeType = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
    
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    
                    i.setClass(this, VideoPlayer.class);
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, current);
    
                    i.setDataAndType(uri, mimeType);
		       	    
    
                    i.putExtra("videoTitle", title);
                    i.putExtra("videoPath", dataPath);
                    i.putExtra("videoArtist", artist);
                    i.putExtra("videoBookmark", bookmark);
    
                    startActivity(i);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;

        case 10:
            // With no chosen row or an empty cursor, delete does nothing but is still reported as
            // handled.
            if (currentId == null || cursor == null || cursor.getCount() == 0) return true;
            long current = Long.parseLong(currentId);
        
            // The resource string is formatted with the title, and DeleteVideo shows the result as
            // its prompt.
            String description = String.format(getString(StringResources.delete_video_desc), title);

            Bundle bundle = new Bundle();
            bundle.putString("description", description);
            bundle.putLong("items", current);

            cursor.moveToPosition(selectedPosition);

            String mimeType = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            Uri uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, current);

            // DeleteVideo reads the description and filename extras and the intent data URI; the
            // uri string goes along as an extra too.
            bundle.putString("uri", uri.toString());
            bundle.putString("filename",dataPath);

            Intent del = new Intent();
            del.setDataAndType(uri, mimeType);
            del.setClass(this, DeleteVideo.class);
            del.putExtras(bundle);
            startActivityForResult(del, -1);
            return true;

        case 13:
            Intent musicIntent = new Intent();
            musicIntent.setAction(MediaStore.INTENT_ACTION_MEDIA_SEARCH);
            musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Establish criterion for search
            String query = "";
            String mqs = "";
            
            // query and mqs are built the same way. A title of Intro with an artist of Live gives
            // "Intro Live", and an unknown title leaves a leading space before the artist.
            if (!unknownTitle) {
                query = title;
                musicIntent.putExtra(MediaStore.EXTRA_MEDIA_TITLE, title);
                mqs = title;
            }

            if (!unknownArtist) {
                query += " " + artist;
                musicIntent.putExtra(MediaStore.EXTRA_MEDIA_ARTIST, artist);
                mqs += " " + artist;
            }

            // The video directory focus asks search handlers to look for video matches.
            musicIntent.putExtra(MediaStore.EXTRA_MEDIA_FOCUS,
                "vnd.android.cursor.dir/video");

            CharSequence t = getString(StringResources.mediasearch, mqs);
            musicIntent.putExtra(SearchManager.QUERY, query);
            // A chooser lists the search handlers under the formatted search string.
            Intent i = Intent.createChooser(musicIntent, t);


            startActivity(i);
            return true;
        }
        // Any other id gets the default handling.
        return super.onContextItemSelected(item);
    }

	@Override
    protected void onResume() {
        super.onResume();
         // The stored id is read here so that onPause can compare currentId against it.
         savedVideoId = prefs.getString("CURR_VIDEO", "1");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        // Scanner broadcasts carry a file URI, so the filter needs the file scheme to match them.
        filter.addDataScheme("file");
        registerReceiver(scanReceiver, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 11 with RESULT_OK rebuilds the activity, and the new onCreate reloads
        // the cursor.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            recreate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with registerReceiver in onResume.
        unregisterReceiver(scanReceiver);
        // Writes CURR_VIDEO only when the chosen id differs from the value onResume read.
        if (!savedVideoId.equals(currentId)) {
            prefsEditor.putString("CURR_VIDEO", currentId);
            prefsEditor.commit();
        }

    }

    @Override
    public void onDestroy() {
        // Saves the first visible index and the first child's top offset into the static fields;
        // savedTop keeps its old value when no child is laid out.
        ListView lv = getListView();
        if (lv != null) {
            savedFirstVisible = lv.getFirstVisiblePosition();
            View child = lv.getChildAt(0);
            if (child != null){
                savedTop = child.getTop();
            }
        }
        // Closes the adapter's cursor unless the adapter was handed over as a non-configuration
        // instance; in that case the static cursor is closed instead, if it is still open.
        if (!retained && adapter != null) {
            Cursor c = adapter.getCursor();
            if (c != null) {
                c.close();
            }
        }else if (cursor != null && ! cursor.isClosed()) {
            cursor.close();
        }

        // The adapter is detached from the list before the field is dropped.
        setListAdapter(null);
        adapter = null;

        super.onDestroy();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Marks the adapter as handed over, so onDestroy takes its other branch.
        retained = true;
        return adapter;
    }

  
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	
        super.onSaveInstanceState(outState);
       
    }

    
    @Override
    protected Dialog onCreateDialog(int which) {
        // Only id 1 builds the scan dialog; any other id finishes the activity and falls through
        // to return null.
        switch (which) {
            case 1:
                return new AlertDialog.Builder(this).setIcon(
                        DrawableResources.smart_video).setTitle(
                                getString(StringResources.media_scan)).setMessage(
                                        getString(StringResources.medai_scan_dialog)).setCancelable(
                                                true).setPositiveButton(
                                                        getString(StringResources.media_scan_yes),
                                                        new VideoBrowserDialogYesListener(this))
                                                        .setNegativeButton(
                                                                StringResources.media_scan_no,
                                                                new VideoBrowserDialogNoListener(this)).create();

            default:
                finish();
        }
        return null;
    }

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Returning false leaves long presses unconsumed, so the platform still opens the context
		// menu.
		return false;
	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		if (v == footerView)
			return;
		if (cursor != null && cursor.getCount() != 0) {
		    
		    try {
	
		        if (position >= cursor.getCount()) {
		            position = cursor.getCount() - 1;
		        }
		        selectedPosition = position;
		        
		        cursor.moveToPosition(position);
		        currentId = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
		       
		        String mimeType = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
		        Uri uri = ContentUris.withAppendedId(
		                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
		        
		        String title = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
		        String artist = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
		        String dataPath = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		        String bookmark = cursor.getString(cursor
		                .getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK));
		        Intent i = new Intent(Intent.ACTION_VIEW);
		        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
	                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        i.setDataAndType(uri, mimeType);
		        i.setClass(this, VideoPlayer.class);
		        i.putExtra("videoTitle", title);
		        i.putExtra("videoPath", dataPath);
		        i.putExtra("videoArtist", artist);
		        i.putExtra("videoBookmark", bookmark);
		    	startActivity(i);
		    }
		    catch (Exception e) {
		        e.printStackTrace();
		    }
		    // finish runs whether or not the player started.
		    finish();
		}
	}
}
