/*
 * Offers a media rescan. Because showButtons starts false, onCreate builds no layout and opens
 * dialog 1, whose yes and no buttons each get a listener object built from this activity. A
 * receiver, also built from this activity, listens for media scanner start and finish broadcasts
 * while the activity is resumed. It is registered in onResume and unregistered in onPause, so the
 * two calls stay paired. The button layout path runs only if showButtons is true when onCreate
 * runs.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrelia.video.DrawableResources;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoResourceIds;

public class MediaScanActivity extends Activity {

	
	Button scanButton;
	
	/**
	 * Chooses between the button layout and the scan dialog in onCreate; nothing in this class
	 * sets it to true.
	 */
	boolean showButtons = false;
	
	/**
	 * Created once per activity instance and reused across every resume and pause cycle.
	 */
	private final BroadcastReceiver scanReceiver = new ScanReceiver(this);
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if (showButtons){
	    	setContentView(LayoutRes.my_video_list);
			
			scanButton = (Button) findViewById(VideoResourceIds.media_scan);
			scanButton.setOnClickListener(scanClickListener);
			
			CharSequence medaiScanText = getString(StringResources.media_scan);
			scanButton.setText(medaiScanText);			
		}
		else showDialog(1);
	}

	static void openHomePage(MediaScanActivity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.appmaker.example/m"));
		activity.startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Both scanner actions are added, and the file scheme is required because these broadcasts
		// carry a file URI; a filter with no data scheme would not match them.
		IntentFilter filter = new IntentFilter(android.content.Intent.ACTION_MEDIA_SCANNER_STARTED);  
		filter.addAction(android.content.Intent.ACTION_MEDIA_SCANNER_FINISHED);  
		filter.addDataScheme("file");  
		registerReceiver(scanReceiver, filter);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// scanReceiver is final and set at construction, so this always unregisters the receiver
		// that onResume registered.
		if (scanReceiver != null) unregisterReceiver(scanReceiver);
	}

	@Override
	protected Dialog onCreateDialog(int which) {
		// Only id 1 builds a dialog; any other id finishes the activity and returns null.
		switch(which){
            case 1:  
                return new AlertDialog.Builder(MediaScanActivity.this)  
                    .setIcon(DrawableResources.smart_video)  
                    .setTitle(getString(StringResources.media_scan))  
                    .setMessage(getString(StringResources.medai_scan_dialog))  
                    .setCancelable(true)  
                    .setPositiveButton( getString(StringResources.media_scan_yes),  
                        new ScanYesClickListener(this))
                    .setNegativeButton(StringResources.media_scan_no, 
                    		new ScanNoClickListener(this))
                        .create();  

            default:
            	finish();
            	return null;
		}
	}
	
	private View.OnClickListener scanClickListener = new ScanClickListener(this);
	
	
	private View.OnClickListener mediaScanClickListener = new MediaScanClickListener(this);  
}
