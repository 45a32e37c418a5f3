/*
 * Confirmation screen for deleting one video. It reads a description, a file path and a content
 * URI from the launching intent, shows the description as the prompt, and offers cancel and delete
 * buttons. The delete button is wired to a listener object that receives this activity. deleteItem
 * uses the fileName, videoUri and resolver fields set here, and clears each one after use, so a
 * repeat call does nothing.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;

import java.io.File;

public class DeleteVideo extends Activity {
	/**
	 * Absolute path of the video, taken from the filename extra; deleteItem sets it to null once
	 * it has tried to remove the file.
	 */
	String fileName;
	private TextView promptView;
	ContentResolver resolver;
	private Button deleteButton;
	
    private long itemId;
    /**
     * Media store URI from the intent data; deleteItem sets it to null after deleting the row.
     */
    Uri videoUri;
    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(android.media.AudioManager.STREAM_MUSIC);
		resolver = getContentResolver();
		
		requestWindowFeature(1);
		setContentView(LayoutRes.confirm_delete);
		getWindow().setLayout(-1, -2);
		promptView = (TextView) findViewById(VideoResourceIds.prompt);
		deleteButton = (Button) findViewById(VideoResourceIds.delete);
		deleteButton.setOnClickListener(deleteClickListener);

		// Cancel only closes the screen and leaves storage and the media store untouched.
		Button register = (Button) findViewById(VideoResourceIds.cancel);
		register.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
		});

		// The extras are read with no null check, so the launcher must supply a bundle;
		// description becomes the prompt text and filename the path to delete.
		Bundle extras = getIntent().getExtras();
		String description = extras.getString("description");
		itemId = extras.getLong("items");
		
		videoUri = this.getIntent().getData();
		fileName = extras.getString("filename");
		
		promptView.setText(description);
	}

	// Removes the file from storage and its entry from the media store.
	static void deleteItem(DeleteVideo video) {
		if (video.fileName != null) {
			String fileName = video.fileName;
			// A failed delete is only logged: the field is still cleared and the media store row
			// is still removed below, so the store entry can go even when the file stays.
			if (!new File(fileName).delete()) {
				Log.v("DeleteVideo", "Could not delete " + fileName);
			}
			video.fileName = null;
		}
		if (video.videoUri != null) {
			video.resolver.delete(video.videoUri, null, null);
			video.videoUri = null;
		}
	}

	/**
	 * Initialised along with the fields, before onCreate runs, so it already exists when onCreate
	 * attaches it to the delete button.
	 */
	private View.OnClickListener deleteClickListener = new DeleteVideoClickListener(this);
}
