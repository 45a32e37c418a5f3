package com.belrelia.video.scripts;

import android.content.Context;
import android.database.Cursor;

// The captions to share: mode 0 adds each line's translation and word notes.
public final class ExportSource
{
    Cursor cursor;
    final Context context;
    final int mode;
    boolean verbose;

    public ExportSource(Context context, int mode)
    {
        this.context = context;
        this.mode = mode;
    }

    public final void export()
    {
        new CaptionExportTask(this, (byte) 0).execute();
    }
}
