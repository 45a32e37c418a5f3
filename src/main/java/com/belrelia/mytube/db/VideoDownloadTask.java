/*
 * Downloads a video from the URL passed to execute into activity.videoFilePath on a background
 * thread. When their static targets are set, it also fetches the subtitle file before the video
 * and the auth file after it. Each file's percentage goes to activity.downloadDialog. The
 * UI-thread callbacks show dialog 0 beforehand. Afterwards they clear the task, show dialog 2 on
 * failure or add the talk to the database, refresh the layout and list, and dismiss dialog 0.
 */
package com.belrelia.mytube.db;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import com.belrelia.common.ImageCache;

/**
 * 다운로드 작업
 * 
 */
final class VideoDownloadTask extends AsyncTask   {
	/**
	 * Reset in onPreExecute, set by downloadFile when the video download throws, and read in
	 * onPostExecute to choose between the error dialog and the database insert.
	 */
	boolean failed = false;
    final TubeInfoDbActivity activity;

    VideoDownloadTask(TubeInfoDbActivity activity){
    	this.activity = activity;
    }
    
	@Override
	protected Object doInBackground(Object... sUrl) {
		return downloadFile((String) sUrl[0]);
	}

	@Override
	protected void onPostExecute(Object a) {
		activity.clearDownloadTask();
		if(failed){
			activity.showDialog(2);
		} else{
			activity.addTalkToDb();
		}
		activity.applyMainLayout(activity.videoFilePath);
		activity.updateMainList();
		activity.dismissDialog(0);
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		// publishProgress is given a String[] as its whole varargs array, so this cast holds; its
		// single element is a percentage string.
		final String[] prog = (String[]) progress;
		activity.downloadDialog.setProgress(Integer.parseInt(prog[0]));
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		failed = false;
		// show download progress dialog
		activity.showDialog(0);
	}

	private String downloadFile(String... sUrl) {
		try {
			URL url = new URL(sUrl[0]);
			URLConnection connection = url.openConnection();
			connection.connect();
			// this will be useful so that you can show a typical 0-100%
			// progress bar
			int fileLength = connection.getContentLength();
			Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

			// download the file
			InputStream input = new BufferedInputStream(url.openStream());
			OutputStream output = new FileOutputStream(
					activity.videoFilePath);

			byte data[] = new byte[1024];
			long total = 0;
			int count;

			// The subtitle file downloads first, so its progress runs to completion before the
			// video's progress starts again from zero.
			if (TubeInfoDbActivity.subtitleDbFile != null) {
				downloadToFile(ImageCache.currentScriptFile,
						TubeInfoDbActivity.subtitleDbFile);
			}

			while ((count = input.read(data)) != -1) {
				total += count;
				// The percentage uses long arithmetic, e.g. 512000 of 1024000 bytes gives 50; a
				// zero length throws ArithmeticException and marks the download failed, while an
				// unknown length of -1 gives negative values.
				publishProgress(new String[] { "" + (int) ((total * 100) / fileLength) });
				output.write(data, 0, count);
			}

			// Failures in these extra downloads are only logged and never set failed.
			if (TubeInfoDbActivity.authKey != null) {
				downloadToFile(ImageCache.currentAuth, TubeInfoDbActivity.authKey);
			}
			output.flush();

			output.close();
			input.close();
		} catch (Exception e) {
			Log.e(activity.logTag, "ERROR: Can't Download the VIDEO");
			failed = true;
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes the URL's content to the path given as targetFolder and publishes progress the same
	 * way as the video; all errors are logged with the video message and swallowed.
	 */
	private void downloadToFile(String theUrl, String targetFolder) {

		try {
			URL url = new URL(theUrl);
			URLConnection connection = url.openConnection();
			connection.connect();

			// this will be useful so that you can show a typical 0-100%
			// progress bar
			int fileLength = connection.getContentLength();

			Log.d("ANDRO_ASYNC", "Lenght of file: " + fileLength);

			// download the file
			InputStream input = new BufferedInputStream(url.openStream());
			OutputStream output = new FileOutputStream(targetFolder);

			byte data[] = new byte[1024];
			long total = 0;
			int count;

			while ((count = input.read(data)) != -1) {
				total += count;
				publishProgress(new String[] { "" + (int) ((total * 100) / fileLength) });
				output.write(data, 0, count);
			}

			output.flush();
			output.close();
			input.close();
		} catch (Exception e) {
			Log.e(activity.logTag, "ERROR: Can't Download the VIDEO");
		}
	}
}
