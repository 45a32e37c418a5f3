/*
 * Lists the names in the current folder, sorted, starting at the external storage root. Tapping a
 * folder enters it; tapping a file selects it and shows its full path. Three buttons get listener
 * objects built with this activity. uploadFile copies a file, given by its path, into the app's
 * external files folder under the same name; that folder is held in a static field that onCreate
 * sets.
 */
package com.belrelia.video.utils;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Folder browser: pick a file on the storage and copy it into the player's
 * own folder (shown at the top of the screen).
 */
public class DownloaderActivity extends ListActivity {

	String currentFolder;
	String folderPath;
	String defaultFolder;
	String selectedPath;
	String selectedFile;
	/**
	 * Static so that the static uploadFile can reach it; it is set only in onCreate, so an
	 * activity must have been created before uploadFile runs.
	 */
	private static String uploadFolder;
	private String[] names;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.downloader);

		// The app's own folder on external storage, shown at the top as the copy target.
		uploadFolder = getExternalFilesDir(null).getPath();
		defaultFolder = Environment.getExternalStorageDirectory().getPath();
		currentFolder = defaultFolder;
		selectedPath = defaultFolder;

		((TextView) findViewById(VideoResourceIds.download_path)).setText(uploadFolder);
		findViewById(VideoResourceIds.dl_list).setOnClickListener(new DownloaderRefreshListener(this));
		findViewById(VideoResourceIds.dl_folder).setOnClickListener(new DownloaderUpListener(this));
		findViewById(VideoResourceIds.dl_exec).setOnClickListener(new DownloaderUploadListener(this));
		refreshList();
	}

	// Reads the current folder again and clears the selection
	final void refreshFolderList() {
		// selectedPath falls back to the folder itself once the file selection is cleared.
		selectedFile = null;
		selectedPath = currentFolder;
		refreshList();
	}

	final void refreshList() {
		// File.list() returns null when the path is not a readable folder, so an empty list is
		// shown instead. Sorting uses String order, so upper-case names come before lower-case
		// ones.
		names = new File(currentFolder).list();
		if (names == null) {
			names = new String[0];
		}
		Arrays.sort(names);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		((TextView) findViewById(VideoResourceIds.dl_folder_name)).setText(currentFolder);
		((TextView) findViewById(VideoResourceIds.dl_file_name)).setText(selectedFile);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// names backs the adapter row for row, so position indexes it directly.
		File f = new File(currentFolder, names[position]);
		selectedPath = f.getPath();
		if (f.isDirectory()) {
			currentFolder = selectedPath;
			selectedFile = null;
			refreshList();
		} else {
			selectedFile = selectedPath;
			((TextView) findViewById(VideoResourceIds.dl_file_name)).setText(selectedFile);
		}
	}

	/**
	 * Copies in 10 KB chunks to uploadFolder under the source's name, replacing any file of that
	 * name there; IO failures are only printed.
	 */
	static void uploadFile(String path) {
		File source = new File(path);
		try {
			InputStream in = new FileInputStream(source);
			OutputStream out = new FileOutputStream(new File(uploadFolder, source.getName()));
			byte[] buffer = new byte[10240];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
