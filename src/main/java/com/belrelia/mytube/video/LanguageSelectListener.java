package com.belrelia.mytube.video;

import android.content.DialogInterface;

// Dialog 2: the chosen caption language becomes the script to play
final class LanguageSelectListener implements DialogInterface.OnClickListener {

	final VideoDetailActivity activity;

	LanguageSelectListener(VideoDetailActivity videodetailactivity) {
		activity = videodetailactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		VideoDetailActivity.openMarket((String) VideoDetailActivity.langCodes.get(i));
	}

}
