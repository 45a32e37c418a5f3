/*
 * Moves a folder browser one level up. The current folder's parent becomes the new folder, but
 * reaching the filesystem root jumps to the default folder instead. The list is refreshed in every
 * case.
 */
package com.belrelia.video.utils;

import android.view.View;

import java.io.File;

final class DownloaderUpListener implements View.OnClickListener {

	final DownloaderActivity activity;

	DownloaderUpListener(final DownloaderActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		// If currentFolder is not an existing directory, folderPath keeps its earlier value; at
		// "/" itself getParent gives null, so the folder stays unchanged.
		File f = new File(activity.currentFolder);
		if (f.exists() && f.isDirectory()) {
			activity.folderPath = f.getParent();
		}        

		if (activity.folderPath != null) {

			// For example, "/mnt/sdcard" moves to "/mnt", while "/mnt" has parent "/" and so moves
			// to defaultFolder.
			if ("/".equals(activity.folderPath)) {
				activity.currentFolder = activity.defaultFolder;
				activity.selectedPath = activity.defaultFolder;
			}
			else {
				activity.currentFolder = activity.folderPath;
				activity.selectedPath = activity.folderPath;
			}
		}

		activity.refreshList();
	}
}
