/*
 * Handles a menu button; it keeps the activity reference, but a click changes nothing.
 */
package com.belrelia.mytube.ggio;

import android.view.View;

final class GgioEmpty1Listener implements View.OnClickListener {
	final GGIOActivity activity;
	GgioEmpty1Listener(GGIOActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		
	}    
}
