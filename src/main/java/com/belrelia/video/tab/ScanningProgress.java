/*
 * Shows the scanning layout without a title bar and, one second after creation, hands control to
 * ScanningProgressHandler by sending it message 0.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.belrelia.video.LayoutRes;

/** "Preparing media" screen: waits until the media store answers, then returns RESULT_OK. */
public class ScanningProgress extends Activity {

	private final ScanningProgressHandler handler = new ScanningProgressHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutRes.scanning);
		// Canceled is set as the default result, so leaving the screen early reports no success to
		// the caller.
		setResult(RESULT_CANCELED);
		handler.sendMessageDelayed(handler.obtainMessage(0), 1000);
	}

	@Override
	public void onDestroy() {
		// Removing the pending message means the delayed message cannot reach the handler after
		// the screen is gone.
		handler.removeMessages(0);
		super.onDestroy();
	}
}
