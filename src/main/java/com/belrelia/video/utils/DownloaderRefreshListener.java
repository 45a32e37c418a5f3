/*
 * Click handler that makes the downloader activity reload its folder list through
 * refreshFolderList.
 */
package com.belrelia.video.utils;

import android.view.View;

final class DownloaderRefreshListener implements View.OnClickListener {

	final DownloaderActivity activity;

	DownloaderRefreshListener(final DownloaderActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {

		activity.refreshFolderList();
	}
}
