/*
 * Handles a tap on the intro image. It opens the video list, closes the splash activity and sets
 * skipRequested, so the splash's timed thread does not also open the category screen.
 */
package com.belrelia.mytube;

import android.content.Intent;
import android.view.View;

import com.belrelia.mytube.video.VideoListActivity;

final class IntroClickListener implements View.OnClickListener {

    private final MyTubeMainActivity mainActivity;

    IntroClickListener(MyTubeMainActivity activity) {
         mainActivity = activity;
    }

    @Override
    public final void onClick(View view) {
         Intent intent = new Intent(mainActivity, VideoListActivity.class);
         mainActivity.startActivity(intent);
         mainActivity.finish();
         // The splash worker checks this flag after its two-second sleep.
         mainActivity.skipRequested = true;
    }

}
