/*
 * Decodes one track from the activity's source URL in the background and renders its frames to the
 * activity's surface. doInBackground first runs setUp, which opens the extractor and starts the
 * decoder. It then runs decodeLoop, which in each pass feeds one extractor sample to the codec and
 * releases one decoded output buffer. The activity holds the shared state: the loop reads its
 * inputEos flag, and releaseResources releases its audioTrack. The status view is shown once
 * set-up succeeds and hidden again on completion or cancellation.
 */
package com.belrelia.libs.video.codec;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belrelia.libs.video.ViewIds;

import java.nio.ByteBuffer;

final class MediaDecodeTask extends AsyncTask {
	final MediaCodecActivity activity;
	TextView statusView;
    ByteBuffer[] inputBuffers;
    ByteBuffer[] outputBuffers;
	/**
	 * Set only when decodeLoop catches an exception.
	 */
	boolean hasError = false;
	MediaExtractor extractor;
	MediaCodec codec;
	MediaFormat format;
	String mimeType;

	MediaDecodeTask(MediaCodecActivity aActivity) {
		super();

		activity = aActivity;
		statusView = (TextView) activity.findViewById(ViewIds.video_status);
	}

	// the extractor reads the talk over the network, so the set-up runs on the task's thread
	private void setUp() {
		if (Build.VERSION.SDK_INT >= 16) {
			try {
				extractor = new MediaExtractor();
				extractor.setDataSource(activity.sourceUrl);
				int trackId = MediaCodecActivity.findTrack(extractor, 2);

				// When findTrack returns -1, codec and the buffer arrays stay null, so
				// decodeLoop's first codec call throws and is caught there with hasError set.
				if (trackId != -1) {
					format = extractor.getTrackFormat(trackId);
					mimeType = format.getString(MediaFormat.KEY_MIME);

					codec = MediaCodec.createDecoderByType(mimeType);
					codec.configure(format, activity.surface, null, 0);
					codec.start();
					inputBuffers = codec.getInputBuffers();
					outputBuffers = codec.getOutputBuffers();
					extractor.selectTrack(trackId);

					// Runs onProgressUpdate on the UI thread, which shows the status view once the
					// decoder has started.
					publishProgress();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected final Object doInBackground(Object... aParameters) {
		setUp();
		return decodeLoop();
	}

	private Void decodeLoop() {
		try {
			int trackId = extractor.getSampleTrackIndex();
			while (!activity.inputEos && !isCancelled()) {
				// Waits at most 1000 microseconds for a free input buffer; on a negative index
				// this pass goes straight to draining output.
				int bufferIndex = codec.dequeueInputBuffer(1000);
				if (bufferIndex >= 0) {
					ByteBuffer inputBuffer = inputBuffers[bufferIndex];
					int size = extractor.readSampleData(inputBuffer, 0);
					long presentationTimeUs = 0;

					MediaFormat format = extractor.getTrackFormat(trackId);
					int flags = 0;
					if (format.containsKey("csd")) {
					    flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
					}
					// A negative size means the extractor has no more samples, so an empty buffer
					// is queued with time zero.
					if (size < 0) {
						MediaCodecActivity.signalInputEnd(activity);
						size = 0;
					} else {
						presentationTimeUs = extractor.getSampleTime();
					}
					try
					{
						// End of stream replaces any codec-config flag chosen above.
						if(activity.inputEos)
						{
							flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
						}
					codec.queueInputBuffer(bufferIndex, 0, size,
							presentationTimeUs, flags);
					}
					catch(MediaCodec.CryptoException e)
					{
						e.printStackTrace();
					}

					if (!activity.inputEos) {
						extractor.advance();
					}
				}

				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

				int outputIndex = codec.dequeueOutputBuffer(info, 1000);
				if (outputIndex >= 0) {
					ByteBuffer outputBuffer = outputBuffers[outputIndex];

					// Passing true renders the buffer onto the surface given to configure.
					codec.releaseOutputBuffer(outputIndex, true);

					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						MediaCodecActivity.onOutputEnd(activity);
					}

				} else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // Later output indexes refer to the new array, so the cached one is refreshed.
                    outputBuffers = codec.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = codec.getOutputFormat();
                    Log.d(activity.audioCodecTag, "Output format has changed to " + newFormat);
                }
			}
			releaseResources();
		}
		catch(IllegalStateException e)
		{
			hasError = true;
			e.printStackTrace();
		}
		catch(Exception e)
		{
			hasError = true;
			e.printStackTrace();
			Log.e("MediaCodec", "ENCODING/DECODING Failed");
		}

		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... aParameters) {
		statusView.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void onPostExecute(Object aResult) {
		releaseResources();
		
		statusView.setVisibility(View.GONE);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		statusView.setVisibility(View.GONE);
		releaseResources();
		Log.e("MediaCodec", "MediaCodec Cancled");
	}

	private void releaseResources() {
		// The null check lets onPostExecute or onCancelled call this again after decodeLoop has
		// already released the codec.
		if (codec != null) {
			codec.stop();
			codec.release();
			codec = null;
		}
		if (activity.audioTrack != null) {
			activity.audioTrack.release();
			activity.onDecoderReleased();
		}
	}
}
