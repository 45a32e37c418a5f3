/*
 * Dialog click handler that starts the activity's download, but only if the activity's infoMode
 * flag is set at click time; otherwise the click does nothing.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class ActivityConditionalClickListener implements DialogInterface.OnClickListener {
   final TubeInfoDbActivity activity;
 
   ActivityConditionalClickListener(TubeInfoDbActivity activity){
	   this.activity = activity;
   }
   
   @Override
   public final void onClick(final DialogInterface dialog, final int id) {
      if (activity.infoMode) {
    	  activity.startDownload();
      }
   }
}
