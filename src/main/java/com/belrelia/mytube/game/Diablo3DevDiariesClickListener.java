/*
 * Opens one fixed video feed when its tile in WoWActivity is tapped. It records a page view,
 * writes this feed's id and URL into shared AppConfig fields, and starts VideoListActivity with
 * the URL and a feedQuery flag.
 */
package com.belrelia.mytube.game;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrelia.mytube.SuperActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.video.VideoListActivity;

final class Diablo3DevDiariesClickListener implements View.OnClickListener {

    final WoWActivity activity;

    Diablo3DevDiariesClickListener(WoWActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
      if( AppConfig.analyticsEnabled ) AppConfig.tracker.trackPageView("/gameDiablo3DevDiaries");
      AppConfig.feedId = "E7C453C7FE0F8608";
      Intent intent = new Intent(activity, VideoListActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      // The id is appended to baseFeedUrl, so the assignment above must run first or a previously
      // tapped feed's id would be used.
      AppConfig.feedUrl = AppConfig.baseFeedUrl + AppConfig.feedId;       
      intent.setDataAndType(Uri.parse(AppConfig.feedUrl), "belrelia/feed");
      intent.putExtra("feedQuery", true);
      SuperActivity.selectedMenu = 1;
      activity.startActivity(intent);
    }
}
