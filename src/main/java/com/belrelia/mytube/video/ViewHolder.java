/*
 * Holds one list row's child views, looked up once at inflation and reused on recycling.
 */
package com.belrelia.mytube.video;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

    public ImageView thumbnail;
    public TextView title;
    public TextView author;
    public TextView viewCount;
    public TextView rating;
}
