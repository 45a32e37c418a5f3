/*
 * Records the menu tap, marks menu 3 as selected and opens TubeInfoDbActivity in favourites mode.
 */
package com.belrelia.mytube;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.db.TubeInfoDbActivity;

final class FavorClickListener implements View.OnClickListener {

	private final SuperActivity activity;

	FavorClickListener(SuperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.trackMenuFavor();
		Intent intent = new Intent(activity, TubeInfoDbActivity.class);
		// SINGLE_TOP with CLEAR_TOP brings an existing list screen to the front and clears what
		// sits above it, rather than adding a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("InfoType", "Favorite");
		SuperActivity.selectedMenu = 3;
		activity.startActivity(intent);
	}

}
