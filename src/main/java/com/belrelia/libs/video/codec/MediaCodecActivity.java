/*
 * A full-screen activity that hosts a custom SurfaceView. When the surface is created, it starts a
 * MediaDecodeTask and an AudioDecodeTask on the thread pool, and it cancels both when the surface
 * is destroyed. It holds the state these tasks read and write: the source, the track-type
 * constants, the dequeue timeout, the end-of-stream flags, the AudioTrack and the static audio
 * parameters. On configuration changes and MediaPlayer callbacks it resizes the surface so the
 * video keeps its aspect ratio.
 */
package com.belrelia.libs.video.codec;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.belrelia.libs.video.LayoutIds;
import com.belrelia.libs.video.ViewIds;
import com.belrelia.libs.video.rotation.RotationListener;
import com.belrelia.libs.video.rotation.SurfaceViewCustom;

public class MediaCodecActivity extends Activity implements 
	MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
	MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, RotationListener{
	
	private SurfaceViewCustom surfaceView;
	Surface surface;
	
	private int baseWidth;
	private int baseHeight;
	private boolean isLandscape;
	String sourceUrl = "http://video.ted.com/talk/podcast/2011G/None/LucianneWalkowicz_2011G-480p.mp4";
	
	private int videoWidth;
	private int videoHeight;
	private MediaPlayer mediaPlayer;
	private final String logTag = "VideoViewActivity";
	private boolean sizeReceived = false;
	private boolean prepared = false;
	
    /**
     * 1 marks audio and 2 marks video, matching the values findTrack tests.
     */
    final int audioTrackType = 1;
	final int videoTrackType = 2;
		
	private boolean started = false;
	String audioCodecTag = "AUDIO_CODEC";
	/**
	 * A default that AudioDecodeTask overwrites with the selected track's rate before creating its
	 * AudioTrack.
	 */
	protected static int sampleRate = 44100;
	protected static int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
	protected static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;  //16 bits per sample
	protected static int streamType = AudioManager.STREAM_MUSIC;
	/**
	 * Each dequeue call waits at most 1000 µs (1 ms), so the decode loop keeps checking for
	 * cancellation.
	 */
	final long dequeueTimeoutUs = 1000;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutIds.surface_view_codec);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		SurfaceHolder holder = (surfaceView = (SurfaceViewCustom)findViewById(ViewIds.surface_view)).getHolder();
		holder.addCallback(this);
		this.surface = holder.getSurface();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Sizes are kept in portrait terms. For a landscape display of 1920x1080, baseWidth
		// becomes 1080 and baseHeight 1920.
		isLandscape = Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation;
		int displayWidth = getResources().getDisplayMetrics().widthPixels;
		int displayHeight = getResources().getDisplayMetrics().heightPixels;
		baseWidth = isLandscape ? displayHeight : displayWidth;
		baseHeight = isLandscape ? displayWidth : displayHeight;
		
		updateVideoLayout();
	}
	
	private void updateVideoLayout() {
		// Swaps back to the current orientation, so width and height are the display's current
		// size. Until onConfigurationChanged has run, both are 0.
		int width = isLandscape ? baseHeight: baseWidth;
		int height = isLandscape ? baseWidth : baseHeight;
		int widthFinal = width;
		int heightFinal = height;
		
		// Example: on a 1920x1080 surface, a 640x480 video gets scale 3, giving 1920x1440. That is
		// too tall, so shrink 0.75 gives 1440x1080. With no known video size, the surface takes
		// the full display size.
		if (0 < videoWidth && 0 < videoHeight) {
			// Scale the video to the surface width, then shrink it if it is too tall
			float scale = width / (float) videoWidth;
			float scaledWidth = videoWidth * scale;
			float scaledHeight = scale * videoHeight;
			
			if (scaledHeight > height) {
				float shrink = height / scaledHeight;
				scaledWidth *= shrink;
				scaledHeight *= shrink;
			}
			heightFinal = (int) scaledHeight;
			widthFinal = (int) scaledWidth;
		}
		
		surfaceView.setDimensions(widthFinal, heightFinal);
		surfaceView.getHolder().setFixedSize(widthFinal, heightFinal);
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		
		Log.i(logTag, "onPrepared "+ videoWidth +"x"+ videoHeight);
		
		if (0 < videoWidth && 0 < videoHeight) {
			updateVideoLayout();
			
			prepared = true;
			// Playback starts only once both prepared and sizeReceived are true; whichever
			// callback sets the second flag calls startPlayback.
			if (prepared && sizeReceived) {
				startPlayback();
			}
		} else {
			// The size is not known yet, so this waits for onVideoSizeChanged to supply it.
			mp.setOnVideoSizeChangedListener(this);
		}
	}
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
		this.videoWidth = w;
		this.videoHeight = h;
		
		Log.i(logTag, "onVideoSizeChanged "+ videoWidth +"x"+ videoHeight);
		
		// A zero dimension is logged and ignored, leaving sizeReceived false.
		if (w == 0 || h == 0) {
			Log.e(logTag, "invalid video width("+ w +") or height("+ h +")");
			return;
		}
		
		sizeReceived = true;
		
		if (0 < videoWidth && 0 < videoHeight) {
			updateVideoLayout();
			
			if (prepared && sizeReceived) {
				startPlayback();
			}
			// Unregisters after the first valid size, so later size reports no longer relayout.
			mp.setOnVideoSizeChangedListener(null);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int w, int h) {
		Log.i(logTag, "Size:" + w + "/" +h);
		
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Both tasks run concurrently on the shared pool. Their handles are kept so
		// surfaceDestroyed can cancel them.
		videoTask = new MediaDecodeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);				
		audioTask = new AudioDecodeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);		
	}
	
	// leaving the screen stops decoding; surfaceCreated starts it again on return
	private AsyncTask videoTask, audioTask;

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cancelling makes AudioDecodeTask's loop exit through isCancelled, and its onCancelled
		// releases the decoder and the AudioTrack.
		videoTask.cancel(true);
		audioTask.cancel(true);
	}
	
	@Override
	public final void onRotated() {
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.d(logTag, "onBufferingUpdate percent:" + percent);
	}
	
	@Override
	public void onCompletion(MediaPlayer arg0) {
		Log.d(logTag, "onCompletion called");
	}
	
	
	private void startPlayback() {
			Log.v(logTag, "startVideoPlayback");
			mediaPlayer.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Clears the layout and playback-readiness state.
		baseWidth = 0;
		baseHeight = 0;
		prepared = false;
		sizeReceived = false;
	}
	
	/**
	 * Set by the audio task. inputEos marks the extractor's end, and outputEos marks the decoder's
	 * end-of-stream buffer, which ends the decode loop.
	 */
	boolean inputEos = false;
	boolean outputEos = false;

	
	/**
	 * Created, replaced and released by AudioDecodeTask; null when no track is open.
	 */
	AudioTrack audioTrack;

	// The index of the first track whose mime type is video (trackType 2) or audio (1), else -1.
	static int findTrack(MediaExtractor extractor, int trackType) {
		for (int i = 0; i < extractor.getTrackCount(); i++) {
			String trackMime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
			// Any trackType other than 2 searches for audio; for example, 1 matches the first mime
			// starting with "audio".
			if (trackMime.startsWith(trackType == 2 ? "video" : "audio")) return i;
		}
		return -1;
	}

	static void signalInputEnd(MediaCodecActivity activity) {
		activity.inputEos = true;
	}

	static void onOutputEnd(MediaCodecActivity activity) {
		activity.outputEos = true;
	}

	/**
	 * Drops the reference without calling release().
	 */
	void onDecoderReleased() {
		audioTrack = null;
	}
}
