/*
 * Shows three buttons and wires each one to a listener object built from this activity; the best
 * video and best site buttons use one listener class and the new video button another.
 * openHomePage is a static helper that opens a fixed web address through ACTION_VIEW.
 */
package com.belrelia.video.tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;

public class VideoInfoActivity extends Activity {

    private Button newVideoButton;
    private Button bestSiteButton;
    private Button bestVideoButton;

    /**
     * The listeners are created along with the fields, before onCreate, and attached once the
     * layout is set.
     */
    private View.OnClickListener bestVideoClickListener = new VideoInfoClickListener(this);
    private View.OnClickListener bestSiteClickListener = new VideoInfoClickListener(this);
    private View.OnClickListener newVideoClickListener = new VideoInfoActionListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(LayoutRes.video_info_list);

        bestVideoButton = (Button) findViewById(VideoResourceIds.best_video);
        bestSiteButton = (Button) findViewById(VideoResourceIds.best_site);
        newVideoButton = (Button) findViewById(VideoResourceIds.new_video);
        
        bestVideoButton.setOnClickListener(bestVideoClickListener);
        bestSiteButton.setOnClickListener(bestSiteClickListener);
        newVideoButton.setOnClickListener(newVideoClickListener);
    }

    static void openHomePage(VideoInfoActivity activity) {
        // The intent is started from the given activity, so the browser opens in that activity's
        // task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.appmaker.example/m"));
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
