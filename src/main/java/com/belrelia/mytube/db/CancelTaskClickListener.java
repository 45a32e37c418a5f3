/*
 * Dialog click handler that cancels the activity's current downloadTask, allowing interruption of
 * a running background step; a null downloadTask makes the click do nothing.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class CancelTaskClickListener implements DialogInterface.OnClickListener {
   final TubeInfoDbActivity activity;
 
   CancelTaskClickListener(TubeInfoDbActivity activity){
	   this.activity = activity;
   }
   
   @Override
   public final void onClick(final DialogInterface dialog, final int id) {
      if (activity.downloadTask != null) {
         activity.downloadTask.cancel(true);
      }
   }
}
