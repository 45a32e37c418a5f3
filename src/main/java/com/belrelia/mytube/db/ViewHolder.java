/*
 * Child views of one list row, looked up once in newView and reused by bindView.
 */
package com.belrelia.mytube.db;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView thumbnail;
    TextView titleView;
    TextView authView;
    TextView ratingView;
	TextView countView;
}
