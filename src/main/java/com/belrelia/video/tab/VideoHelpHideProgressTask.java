/*
 * Turns off the indeterminate progress indicator of the controller's activity and then shows its
 * web view.
 */
package com.belrelia.video.tab;

final class VideoHelpHideProgressTask implements Runnable {
	final VideoHelpController owner;

	VideoHelpHideProgressTask(VideoHelpController controller) {
		owner = controller;
	}

	public final void run() {
		owner.activity.setProgressBarIndeterminateVisibility(false);
		VideoHelpActivity.showWebView(owner.activity);
	}
}
