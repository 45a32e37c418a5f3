package com.belrelia.video;

import android.widget.TextView;

// The text views of one caption row (ScriptListAdapter).
final class ScriptViewHolder {
  TextView timeView;
  TextView exampleView;
  TextView mnView;
  TextView refView;
  TextView iconTextView;
}
