package com.belrelia.video;

import android.content.Context;
import android.content.pm.PackageManager;

// Whether an app is installed; the player shows its own promotion instead of the ad banner when one
// of the company's paid apps is on the device.
public final class AppInstallChecker {
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean hasPromotedApp(Context context) {
		return isInstalled(context, "com.belrelia.video.full") || isInstalled(context, "com.belrelia.video.speed");
	}
}
