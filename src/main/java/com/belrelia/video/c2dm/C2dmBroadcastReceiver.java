/*
 * Stores the registration id that the C2DM service broadcasts in the default preferences.
 * Unregistering removes that id and asks the Google services package to drop this app's
 * registration.
 */
package com.belrelia.video.c2dm;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

// Receives the C2DM registration answer (its id is kept as deviceRegistrationID) and unregisters
// when the C2DM_LAUNCHER setting is "stop".
public final class C2dmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action reaching this receiver is ignored.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("deviceRegistrationID", intent.getStringExtra("registration_id")).commit();
		}
	}

	public static void unregister(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().remove("deviceRegistrationID").commit();
		Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
		intent.setPackage("com.google.android.gsf");
		// The "app" extra is a PendingIntent that identifies this package to the service; from
		// Android 12 a PendingIntent must carry a mutability flag.
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		context.startService(intent);
	}
}
