/*
 * Builds a plain-text caption transcript from a database cursor on a background thread and hands
 * it to the share action, updating a progress label as it goes. onPreExecute must run first: it
 * copies VideoPlayer.exportCursor into the shared ExportSource and records the row count used as
 * the progress total. doInBackground walks every row, writes a timestamped line per caption plus,
 * in mode 0, translation and info lines, and publishes a row counter. onPostExecute then passes
 * the accumulated text to VideoPlayer.shareSubtitle and swaps the progress views back for the
 * share button.
 */
package com.belrelia.video.scripts;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.belrelia.video.ScriptPanel;
import com.belrelia.video.StringResources;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.utils.AppUtils;

final class CaptionExportTask
        extends AsyncTask<Object, Object, Object>
{
    /**
     * Supplies the cursor, context, mode and verbose flag; its cursor field is overwritten in
     * onPreExecute before the background work reads it.
     */
    private final ExportSource source;
    /**
     * Total rows, set on the UI thread in onPreExecute and sent as the second progress value, as
     * in "3/10".
     */
    int rowCount;
    /**
     * Starts empty so that appending rows never yields a leading "null"; it is written in the
     * background and read in onPostExecute.
     */
    String exportText = "";

    private CaptionExportTask(ExportSource source)
    {
        this.source = source;
    }

    CaptionExportTask(ExportSource source, byte unused)
    {
        this(source);
    }

    @Override
    protected final void onCancelled()
    {
        super.onCancelled();
        cancel(true);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return buildExport();
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // If the cursor was null or had no rows, buildExport ends at its first cursor call, so the
        // shared text is only a leading newline plus the footer.
        VideoPlayer.shareSubtitle(exportText);
        ScriptPanel.progressBar.setVisibility(View.GONE);
        ScriptPanel.progressText.setVisibility(View.GONE);
        ScriptPanel.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onPreExecute()
    {
        // Must happen before doInBackground, which reads source.cursor without a null check of its
        // own.
        source.cursor = VideoPlayer.exportCursor;

        if (source.cursor != null)
        {
            rowCount = source.cursor.getCount();
            if (rowCount != 0)
            {
                // The progress views are shown only when rows exist and a share target is set.
                if (VideoPlayer.shareTarget != null)
                {
                    ScriptPanel.progressText.setText(StringResources.share_progress_text);
                    ScriptPanel.progressBar.setVisibility(View.VISIBLE);
                    ScriptPanel.shareButton.setVisibility(View.GONE);
                }

                super.onPreExecute();
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] params)
    {
        // The array is the Integer[2] built in buildExport: the 1-based row number, then rowCount,
        // so row 3 of 10 shows "Sending...3/10".
        Integer[] progressValue = (Integer[]) params;
        ScriptPanel.progressText.setText(new StringBuilder("Sending...").append(progressValue[0]).append("/").append(progressValue[1]).toString());
    }

    private String buildExport()
    {
        // i counts rows from 1; nextIndex ends one past the last row handled, and stays 1 if the
        // first row fails.
        int i = 1;
        int nextIndex = 1;
        String captionText = "";
        try
        {
            source.cursor.moveToFirst();
            while (true)
            {
                // getColumnIndexOrThrow throws when a column is absent; the catch below then ends
                // the export with the rows gathered so far.
                int dayColumn = source.cursor.getColumnIndexOrThrow("DAY");
                int exampleColumn = source.cursor.getColumnIndexOrThrow("KEY_EXAMPLE");
                int meaningColumn = source.cursor.getColumnIndexOrThrow("KE_MN");
                int referenceColumn = source.cursor.getColumnIndexOrThrow("KW_REF_D");
                captionText = "";
                // DAY holds milliseconds, divided down to whole seconds for formatDuration; 65000
                // gives 65.
                long day = source.cursor.getLong(dayColumn);
                String example = source.cursor.getString(exampleColumn);
                String meaning = source.cursor.getString(meaningColumn);
                String reference = source.cursor.getString(referenceColumn);
                String playTime = AppUtils.formatDuration(source.context, day / 1000L);
                if (example != null)
                {
                    String exampleLine = example.replaceAll("\n", " ");
                    // Only mode 0 adds the translation and info lines; other modes give just the
                    // time and the example.
                    if ((meaning != null) && (source.mode == 0))
                    {
                        captionText = "[" + playTime + "] " + exampleLine + "\n[Trans] " + meaning + "\n";
                    }
                    else
                    {
                        captionText = "[" + playTime + "] " + exampleLine + "\n";
                    }
                    if ((reference != null) && (source.mode == 0))
                    {
                        // Drops everything from "<font" up to the first "<b>", turns "</b></font>"
                        // into ":" and newlines into ", ", so "<font c><b>noun</b></font>
                        // word\nother" becomes "noun: word, other".
                        String info =
                                reference.replaceAll("<font.*?<b>", "").replaceAll("</b></font>", ":").replaceAll("\n", ", ");
                        captionText = captionText + "[Info.] " + info + "\n";
                    }
                }
                // A row with a null example still adds an empty line.
                this.exportText = (this.exportText + captionText + "\n");

                if (this.source.verbose)
                {
                    Log.i("SEND_CAPTION", "CAPTION: \n" + captionText);
                }

                // A fresh array per row, because publishProgress delivers the values to the UI
                // thread later and a shared array could change before it is shown.
                Integer[] progress = new Integer[2];
                nextIndex = i + 1;
                progress[0] = i;
                progress[1] = rowCount;
                publishProgress(progress);
                if (!source.cursor.moveToNext())
                {
                    break;
                }
                i = nextIndex;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // The footer is added even after a failure, so the shared text always ends with it.
        this.exportText = "\n" + this.exportText + "--- Powered by SMART Video ---\n";
        if (this.source.verbose)
        {
            Log.i("SEND_CAPTION", "CAPTION ALL TEXT: \n" + this.exportText);
        }
        // onPostExecute ignores this value.
        return "" + nextIndex;
    }
}
