/*
 * Opens the TubePrefsActivity preferences screen when the settings tile in WoWActivity is tapped;
 * the flags reuse an instance already on the back stack instead of stacking another copy.
 */
package com.belrelia.mytube.game;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.TubePrefsActivity;

final class SettingsClickListener implements View.OnClickListener {

    final WoWActivity activity;

    SettingsClickListener(WoWActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
      Intent intent = new Intent(activity, TubePrefsActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(intent);
    }
}
