/*
 * Upload button handler: it passes the selected file to DownloaderActivity.uploadFile only when a
 * file is selected and it is not a directory. Otherwise it shows the upload hint as a long toast
 * and stops.
 */
package com.belrelia.video.utils;

import android.view.View;
import android.widget.Toast;

import com.belrelia.video.StringResources;

import java.io.File;

final class DownloaderUploadListener implements View.OnClickListener {

	final DownloaderActivity activity;

	DownloaderUploadListener(final DownloaderActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		if (activity.selectedFile == null) {
			Toast toast = Toast.makeText(activity.getBaseContext(), 
					activity.getString(StringResources.upload_intro), 
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		if (new File(activity.selectedFile).isDirectory())
		{
			Toast toast = Toast.makeText(activity.getBaseContext(), 
					activity.getString(StringResources.upload_intro), 
					Toast.LENGTH_LONG);
			toast.show();
			return;
		}

		DownloaderActivity.uploadFile(activity.selectedFile);
	}
}
