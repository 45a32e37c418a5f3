package com.belrelia.video.tab;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the video and stream lists. */
public final class VideoItemHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView durationView;
    public ImageView playIndicatorView;
    public ImageView iconView;
}
