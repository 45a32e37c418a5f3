/*
 * Handles a menu button; it keeps the activity reference, but a click changes nothing.
 */
package com.belrelia.mytube.ggio;

import android.view.View;

final class GgioEmpty2Listener implements View.OnClickListener {
	final GGIOActivity activity;
	GgioEmpty2Listener(GGIOActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		
	}    
}
