package com.belrelia.mytube.video;

import android.content.DialogInterface;

final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

	final VideoListActivity activity;

    DismissDialogListener2(VideoListActivity videolistactivity)
    {
        super();
        activity = videolistactivity;
    }

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();		
	}

}
