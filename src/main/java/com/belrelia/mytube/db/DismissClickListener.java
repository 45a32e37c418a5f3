/*
 * Dialog click handler whose click takes no action; it only keeps a reference to the activity it
 * was built with.
 */
package com.belrelia.mytube.db;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
   final TubeInfoDbActivity activity;
 
   DismissClickListener(TubeInfoDbActivity activity){
	   this.activity = activity;
   }
   
   @Override
   public final void onClick(final DialogInterface dialog, final int id) {
   }
}
