/*
 * Dialog button handler that closes the dialog whose button was pressed, whatever button index is
 * passed.
 */
package com.belrelia.mytube.video;

import android.content.DialogInterface;

import com.belrelia.mytube.SuperActivity;

final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

	/**
	 * Activity passed in at construction.
	 */
	final SuperActivity activity;

    DismissDialogListener2(SuperActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();		
	}

}
