/*
 * Decodes the first audio track of the activity's source on a background thread with
 * MediaExtractor and MediaCodec, and streams the PCM output into an AudioTrack that the activity
 * holds. doInBackground runs setUp, which opens the source, builds the AudioTrack and starts the
 * decoder, then decodeLoop, which feeds input buffers and drains output buffers until the
 * activity's outputEos flag is set or the task is cancelled. The task shares the activity's
 * inputEos/outputEos flags, its audioTrack and the static audio parameters. releaseResources runs
 * at the end of the loop, in onPostExecute and in onCancelled; because it nulls what it frees, a
 * second call does nothing.
 */
package com.belrelia.libs.video.codec;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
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

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
final class AudioDecodeTask extends AsyncTask {	
			
	/**
	 * Set when decodeLoop catches an exception. That includes the case where setUp left the
	 * extractor or decoder null.
	 */
	boolean failed = false;
	
	final MediaCodecActivity activity;
	MediaExtractor extractor;
	MediaFormat format;
	MediaCodec decoder;
	String mimeType;
	
	/**
	 * Indexed by the indices that dequeueInputBuffer and dequeueOutputBuffer return.
	 */
	ByteBuffer[] inputBuffers;
	ByteBuffer[] outputBuffers;
	TextView statusView;
		
	AudioDecodeTask(MediaCodecActivity activity) {
		this.activity = activity;
		statusView = (TextView)activity.findViewById(ViewIds.audio_status);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		setUp();
		return decodeLoop();
	}
	
	@Override
	protected final void onProgressUpdate(Object... values) {
		// Runs on the UI thread once setUp reaches publishProgress, which happens only after the
		// decoder has started.
		statusView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		releaseResources();
		statusView.setVisibility(View.GONE);
	}
	
	// the extractor reads the talk over the network, so the set-up runs on the task's thread
	private void setUp() {
		if(Build.VERSION.SDK_INT < 16) {
			return;
		}
		
		try {
			extractor = new MediaExtractor();
			extractor.setDataSource(activity.sourceUrl);
			
			int numTracks = extractor.getTrackCount();
			int trackIndex = -1;
			int trackType = activity.audioTrackType;
			for (int i = 0; i < numTracks; i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				String trackMime = format.getString(MediaFormat.KEY_MIME);
				// trackType equals audioTrackType, so the first clause holds for any audio mime
				// and the second never holds; the first audio track is chosen.
				if (trackMime.startsWith("audio") && activity.audioTrackType == trackType ||
						trackMime.startsWith("video") && activity.videoTrackType == trackType) {
					trackIndex = i;
					break;
				}
			}		
					
			if (trackIndex != -1) {	
				
				format = extractor.getTrackFormat(trackIndex);
				mimeType = format.getString(MediaFormat.KEY_MIME);
				int minBufferSize;
				// Releases an AudioTrack left by an earlier run, such as one started before the
				// surface was recreated, before replacing it.
				if(activity.audioTrack != null){
					activity.audioTrack.release();
					activity.audioTrack = null;
				}
				// The rate is stored in the activity's static field, so both the buffer size and
				// the AudioTrack constructor use the track's own rate.
				MediaCodecActivity.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
				minBufferSize = AudioTrack.getMinBufferSize(MediaCodecActivity.sampleRate, MediaCodecActivity.channelConfig, MediaCodecActivity.audioFormat);
				 
				activity.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, MediaCodecActivity.sampleRate, MediaCodecActivity.channelConfig, MediaCodecActivity.audioFormat, minBufferSize, AudioTrack.MODE_STREAM);
				
				// 1 is AudioTrack.STATE_INITIALIZED. A failure is only printed, and set-up goes on
				// to play().
				if(activity.audioTrack.getState() != 1)
					try {
						throw new Exception("AudioTrack initialization failed");
						} 
					catch (Exception e) {e.printStackTrace();}
				activity.audioTrack.setStereoVolume(1, 1);
				activity.audioTrack.play();					
				decoder = MediaCodec.createDecoderByType(mimeType);
				decoder.configure(format, null, null, 0);
				decoder.start();
				
				inputBuffers = decoder.getInputBuffers();
				outputBuffers = decoder.getOutputBuffers();
				// readSampleData only returns samples from selected tracks, so this must precede
				// the decode loop.
				extractor.selectTrack(trackIndex);
				
				publishProgress();							 				
			}									
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Void decodeLoop() {
		try {
			int trackIndex = extractor.getSampleTrackIndex();
			
			boolean eosQueued = false;
			while (!activity.outputEos && !isCancelled()) {
							
				// After the end-of-stream buffer is queued, no more input is requested and each
				// pass only drains output.
				int inputBufIndex = eosQueued ? -1 : decoder.dequeueInputBuffer(activity.dequeueTimeoutUs);
				
				if (inputBufIndex >= 0) {
					
					ByteBuffer dstBuf = inputBuffers[inputBufIndex];
					int sampleSize = extractor.readSampleData(dstBuf, 0);
					int flag = 0;
					// When the track format has a "csd" key, every buffer is queued with the
					// codec-config flag.
					MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
					if(trackFormat.containsKey("csd"))
						flag = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
					long presentationTimeUs = 0;
					
					// A negative size means the extractor is exhausted. An empty buffer carrying
					// END_OF_STREAM is then queued so the decoder flushes.
					if (sampleSize < 0) {
						activity.inputEos = true;
						sampleSize = 0;
					} else {
						presentationTimeUs = extractor.getSampleTime();
					}
					
					eosQueued = activity.inputEos;
					try {
						decoder.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 
								eosQueued ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : flag);
					} catch (MediaCodec.CryptoException e) {
						e.printStackTrace();
					}
					
					if (!activity.inputEos) {		
						extractor.advance();				
					}
				}
				
				MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
				int outputBufIndex = decoder.dequeueOutputBuffer(info, activity.dequeueTimeoutUs);

				if (outputBufIndex >= 0) {
	
					ByteBuffer buf = outputBuffers[outputBufIndex];

				    // Copies info.size bytes starting at the buffer's position; clear() resets it
				    // before it goes back to the codec.
				    final byte[] chunk = new byte[info.size];
				    buf.get(chunk); // Read the buffer all at once
				    buf.clear();

					if(chunk.length > 0) {		      
						activity.audioTrack.write(chunk,0,chunk.length); // AudioTrack write data
					} 
					// Released without rendering because audio has no surface; the index is
					// invalid after this call.
					decoder.releaseOutputBuffer(outputBufIndex, false);
					if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
						activity.outputEos = true;
					}
				} else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
					// The old array no longer matches the indices the decoder returns, so it must
					// be fetched again.
					outputBuffers = decoder.getOutputBuffers();
						
				} else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
					MediaFormat format = decoder.getOutputFormat();
					Log.d(activity.audioCodecTag, "Output format has changed to " + format);
					// Plays at the decoder's output rate; for example, output at 48000 Hz on a
					// track built for 44100 Hz changes the playback rate to 48000.
					activity.audioTrack.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
				}
			}
			
			releaseResources();				

		} catch (IllegalStateException e) {
			failed = true;
			e.printStackTrace();
		} catch (Exception e) {
			failed = true;
			e.printStackTrace();
			Log.e("MediaCodec", "ENCODING/DECODING Failed");
		}
		return null;
	}
	
	@Override
	protected final void onCancelled() {
		// Runs on the UI thread instead of onPostExecute when cancel() is called.
		super.onCancelled();
		
		statusView.setVisibility(View.GONE);
		releaseResources();
		Log.e("MediaCodec", "MediaCodec Cancled");
	}
	
	private void releaseResources() {
		if (decoder != null) {
			decoder.stop();
			decoder.release();
			decoder = null;
		}
		
		if (activity.audioTrack != null) {
			activity.audioTrack.release();
			activity.audioTrack = null;
		}
	}
}
