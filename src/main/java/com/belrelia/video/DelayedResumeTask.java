package com.belrelia.video;

// Runs shortly after onResume: warns when the storage is missing or full.
final class DelayedResumeTask implements Runnable {
	final VideoPlayer generated;

	DelayedResumeTask(VideoPlayer player) {
		generated = player;
	}

	@Override
	public void run() {
		generated.showStorageWarning();
	}
}
