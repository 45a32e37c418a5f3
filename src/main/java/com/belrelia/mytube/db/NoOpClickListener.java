/*
 * Dialog click handler with an empty onClick, so a click changes no state in the activity or
 * anywhere else.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
   final TubeInfoDbActivity activity;
 
   NoOpClickListener(TubeInfoDbActivity activity){
	   this.activity = activity;
   }
   
   @Override
   public final void onClick(final DialogInterface dialog, final int id) {
   }
}
