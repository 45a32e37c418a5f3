/*
 * Background check that a host is reachable, followed by a toast on the UI thread. doInBackground
 * calls AppUtils.isUrlOnline, which also sets AppUtils.networkType. onPostExecute reads that type
 * to warn about mobile data, or reports an unreachable network.
 */
package com.belrelia.video.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belrelia.video.StringResources;

final class NetworkCheckTask extends AsyncTask {

    /**
     * Static, so each new task replaces the context and URL used by any task still running.
     */
    private static Context appContext;
    private static String url;

    public NetworkCheckTask(final Context context, final String url_home) {

        appContext = context;
        url = url_home;
    }

    @Override
    final protected Object doInBackground(final Object... args) {

        if (AppUtils.isUrlOnline(appContext, url))
            return (Boolean)true;
        else
            return (Boolean)false;
    }

    @Override
    final protected void onPostExecute(final Object result) {

        Boolean status = (Boolean)result;

        if (status == true) {
            if (AppUtils.networkType == 1) {
                final String msg = appContext.getString(StringResources.warning_3g);
                Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
            }
        }
        else {
            final String msg = appContext.getString(StringResources.network_unrechable);
            Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
        }
    }
}
