/*
 * A dialog button handler: when the user confirms, it hands the package com.belrelia.video.free to
 * SuperActivity.openApp.
 */
package com.belrelia.mytube;

import android.content.DialogInterface;

final class InstallConfirmListener implements DialogInterface.OnClickListener {

	private final SuperActivity activity;

	InstallConfirmListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.openApp("com.belrelia.video.free");
	}

}
