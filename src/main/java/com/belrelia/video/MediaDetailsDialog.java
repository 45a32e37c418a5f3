/*
 * Fills a details layout for one media item and hands it to a handler to be shown as a dialog.
 * Images take width and height from the item and drop the rows that only apply to timed media.
 * Anything else is opened with a MediaMetadataRetriever whose values fill the resolution,
 * duration, frame rate, bit rate and format rows, and each numeric row is hidden when its value
 * can't be parsed. The retriever is released on every path, and the finished view goes to
 * ShowDialogRunnable through the handler together with a builder carrying an OK button.
 */
package com.belrelia.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.video.media.MediaItem;

import java.text.SimpleDateFormat;
import java.util.Date;

// Builds the details view of a media item and posts a dialog showing it.
final class MediaDetailsDialog implements MediaInfoCallback {

    /**
     * Serves as the inflation context, the source of format strings and the owner of the dialog
     * builder.
     */
    private final Activity activity;
    /**
     * Receives the runnable that shows the dialog, so the dialog appears on this handler's thread.
     */
    private final Handler handler;

    MediaDetailsDialog(final Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }


    @Override
    public final void showDetails(final Uri uri, final MediaItem media) {
        // A null item produces no dialog at all.
        if (media != null) {
            // Both stay 0 unless real dimensions are found; the resolution row below is shown only
            // when both end up positive.
            int width = 0;
            int height = 0;

            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            final View view = View.inflate(activity, LayoutRes.detailsview, null);

            final ImageView imageView = (ImageView) view.findViewById(VideoResourceIds.details_thumbnail_image);
            imageView.setImageBitmap(media.getThumbnail());

            final TextView text = (TextView) view.findViewById(VideoResourceIds.details_image_title);
            text.setText(media.getTitle());

            // A negative size means unknown and leaves the size text empty. Otherwise Formatter
            // renders the byte count as a unit-scaled size such as 1.5 MB.
            final long size = DetailsRows.getFileSize(media);
            String sizeString = "";
            if (size >= 0) sizeString = Formatter.formatFileSize(activity, size);
            final TextView sizeRow = (TextView) view.findViewById(VideoResourceIds.details_file_size_value);
            sizeRow.setText(sizeString);

            // Images get their dimensions from the item itself and hide the five rows that only
            // make sense for timed media.
            if (ImageManager.isImage(media)) {
                width = media.getWidth();
                height = media.getHeight();

                view.findViewById(VideoResourceIds.details_duration_row).setVisibility(View.GONE);
                view.findViewById(VideoResourceIds.details_frame_rate_row).setVisibility(View.GONE);
                view.findViewById(VideoResourceIds.details_bit_rate_row).setVisibility(View.GONE);
                view.findViewById(VideoResourceIds.details_format_row).setVisibility(View.GONE);
                view.findViewById(VideoResourceIds.details_codec_row).setVisibility(View.GONE);
            } else {
                // Only non-image items are probed. Each numeric case below has its own parse
                // guard, so one bad key hides just its own row.
                final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // setDataSource can throw a RuntimeException for a path it can't open. The
                    // outer catch then skips every remaining case, leaving width at 0 and the
                    // untouched rows as inflated.
                    retriever.setDataSource(media.getPath());

                    /* CASE #1 - width and height */
                    try {
                        width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                        height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    } catch (final NumberFormatException e) {
                        // A missing (null) or non-numeric width or height both throw here.
                        // Resetting width to 0 hides the resolution row even when width alone
                        // parsed.
                        width = 0;
                    }

                    /* CASE #2 - duration */
                    try {
                        final int duration = Integer.parseInt(retriever.extractMetadata(
                                MediaMetadataRetriever.METADATA_KEY_DURATION));
                        String durationString = "";
                        // Splits milliseconds into whole hours, minutes and seconds, dropping the
                        // remainder. For example, 3725500 ms gives secs 3725, hours 1, mins 2,
                        // seconds 5.
                        final int secs = duration / 1000;
                        final int hours = secs / 3600;
                        final int mins = (secs - hours * 3600) / 60;
                        final int seconds = secs - (hours * 3600 + mins * 60);

                        // Under an hour only minutes and seconds are formatted, so 125000 ms is
                        // shown with mins 2 and seconds 5.
                        if (hours == 0) {
                            durationString = String.format(activity.getString(
                                    StringResources.details_ms), mins, seconds);
                        } else {
                            durationString = String.format(activity.getString(
                                    StringResources.details_hms), hours, mins, seconds);
                        }

                        final TextView durationRow = (TextView) view.findViewById(
                                VideoResourceIds.details_duration_value);
                        durationRow.setText(durationString);
                    } catch (final NumberFormatException e) {
                        // hide this row if something is wrong
                        view.findViewById(VideoResourceIds.details_duration_row).setVisibility(View.GONE);
                    }

                    /* CASE #3 - frame rate */
                    try {
                        // The capture frame rate must parse as a plain integer; null or any other
                        // text throws and hides the row.
                        final String frameRateString = String.format(activity.getString(
                                StringResources.details_fps), Integer.parseInt(retriever
                                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE)));
                        final TextView frameRateRow = (TextView) view.findViewById(
                                VideoResourceIds.details_frame_rate_value);
                        frameRateRow.setText(frameRateString);
                    } catch (final NumberFormatException e) {
                        // hide this row if something is wrong
                        view.findViewById(VideoResourceIds.details_frame_rate_row).setVisibility(View.GONE);
                    }

                    /* CASE #4 - bitrate */
                    try {
                        final long bitrate = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                        String bitrateString = "";
                        // Below one million bits per second the value is shown in whole kbps by
                        // integer division (640000 gives 640). From there on it is shown as
                        // fractional Mbps (2500000 gives 2.5).
                        if (bitrate < 1000000) {
                            bitrateString = String.format(activity.getString(
                                    StringResources.details_kbps), bitrate / 1000);
                        } else {
                            bitrateString = String.format(activity.getString(
                                    StringResources.details_mbps), (double) bitrate / 1000000);
                        }

                        final TextView bitrateRow = (TextView) view.findViewById(
                                VideoResourceIds.details_bit_rate_value);
                        bitrateRow.setText(bitrateString);
                    } catch (final NumberFormatException e) {
                        // hide this row if something is wrong
                        view.findViewById(VideoResourceIds.details_bit_rate_row).setVisibility(View.GONE);
                    }

                    /* CASE #5 - format */
                    final String format = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    // The MIME type is shown as returned, and this row is never hidden.
                    final TextView formatRow = (TextView) view.findViewById(
                            VideoResourceIds.details_format_value);
                    formatRow.setText(format);

                    /* CASE #6 - codec */
                    final String codec = null; // the retriever of SDK 35 names no codec
                    if (codec != null) {
                        DetailsRows.showValue(view, codec, VideoResourceIds.details_codec_value);
                    } else {
                        DetailsRows.hideRow(view, VideoResourceIds.details_codec_row);
                    }
                } catch (final RuntimeException e) {
                    // keep whatever rows were filled so far
                } finally {
                    // Release runs whether or not parsing failed. Its own failure is ignored so
                    // that a failing release doesn't stop the dialog from being posted.
                    try {
                        retriever.release();
                    } catch (final Exception e) {
                        // swallow
                    }
                }
            }

            String resolution = null;
            // For a 1920 by 1080 video the dimension string receives 1920 and 1080; a zero or
            // negative side hides the row.
            if (width > 0 && height > 0) {
                resolution = String.format(activity.getString(
                        StringResources.details_dimension_x), width, height);
            }
            if (resolution != null) {
                DetailsRows.showValue(view, resolution, VideoResourceIds.details_resolution_value);
            } else {
                DetailsRows.hideRow(view, VideoResourceIds.details_resolution_row);
            }

            String dateTakenString = "";
            // A date of 0 counts as no date. Other values are milliseconds since the epoch,
            // formatted with the default-locale pattern of SimpleDateFormat.
            if (media.getDateTaken() != 0) {
                final Date date = new Date(media.getDateTaken());
                final SimpleDateFormat dateFormatter = new SimpleDateFormat();
                dateTakenString = dateFormatter.format(date);
            }
            if (dateTakenString != "") {
                DetailsRows.showValue(view, dateTakenString, VideoResourceIds.details_date_taken_value);
            } else {
                DetailsRows.hideRow(view, VideoResourceIds.details_date_taken_row);
            }

            // The neutral button carries the OK caption and a DismissClickListener built on this
            // instance.
            builder.setNeutralButton(StringResources.details_ok, new DismissClickListener(this));
            // The dialog is shown from the posted runnable on the handler's thread, not directly
            // by this method.
            handler.post(new ShowDialogRunnable(this, builder, view));
        }
    }
}
