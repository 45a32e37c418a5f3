package com.belrelia.video.tab;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belrelia.video.DrawableResources;
import com.belrelia.video.LayoutRes;
import com.belrelia.video.VideoResourceIds;

import java.util.Locale;

// The gesture help screen that the player's gesture hint opens: a picture of the gestures; a tap
// closes it. `showing` stays set until the player plays again; the player reads `closeRequested`.
public class VideoGestureActivity extends Activity implements View.OnClickListener {
    public static boolean showing = false;
    public static boolean closeRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showing = true;

        setContentView(LayoutRes.tab_gesture);

        ImageView picture = (ImageView) findViewById(VideoResourceIds.gesture_video);
        picture.setImageResource("ko".equals(Locale.getDefault().getLanguage())
                ? DrawableResources.gesture_kr : DrawableResources.gesture_en);
        picture.setOnClickListener(this);
    }

    public void onClick(View v) {
        finish();
    }
}
