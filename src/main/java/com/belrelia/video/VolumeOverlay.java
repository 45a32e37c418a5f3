/*
 * Shows a volume panel window, centered vertically over the player, with a seek bar for the music
 * stream, a speaker icon and a Bluetooth toggle icon. Almost all of its state is static, so the
 * constructor fills shared fields that the static methods use. Construct it first, then call init
 * to fetch the AudioManager and size the seek bar, before calling refreshProgress or show. show
 * refreshes the bar, adds the window and schedules message 2 after five seconds, and
 * resetHideTimer moves that message out to fifteen seconds.
 */
package com.belrelia.video;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

public final class VolumeOverlay {
	/**
	 * Created when the class loads, so it binds to the looper of the loading thread; message 1 is
	 * a deferred show and message 2 is the timed message scheduled by show.
	 */
	private static final Handler handler = new VolumeHandler();

	private final LayoutInflater inflater;

	public static VolumePanel volumePanel;
	private static VolumeListener listener;

	/**
	 * Instance flag that the Bluetooth long-press listener flips on each press.
	 */
	boolean bluetoothOn = false;
	private static boolean showing = false;
	private static WindowManager.LayoutParams layoutParams;
	public static View anchorView;
	public static View panelView;
	public static View volumeView;
	private static SeekBar seekBar;
	public static ImageView speakerIcon;

	public static ImageView bluetoothIcon;

	private static Context context;
	static AudioManager audioManager;
	/**
	 * Refreshed by every hasBluetooth call; the long-press listener reads it right after that
	 * call.
	 */
	BluetoothAdapter bluetoothAdapter;

	public static WindowManager windowManager;

	public VolumeOverlay(View view) {
		context = view.getContext();
		inflater =
				(LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		windowManager =
				(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		anchorView = view;

		WindowManager.LayoutParams localLayoutParams =
				new WindowManager.LayoutParams(
						-2, -2);
		localLayoutParams.flags =
				WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		localLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		localLayoutParams.width = -1;
		localLayoutParams.height = -2;
		localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
		localLayoutParams.format = -3;
		localLayoutParams.windowAnimations =
				StyleRes.Animation_OnScreenVolume;
		layoutParams = localLayoutParams;

		// This local shadows the static volumePanel, which is set only at the end of the
		// constructor.
		VolumePanel volumePanel = new VolumePanel(this, context);
		volumePanel.setLayoutParams(localLayoutParams);

		inflater.inflate(LayoutRes.on_screen_volume, volumePanel);
		panelView =
				volumePanel.findViewById(VideoResourceIds.video_volume_panel);
		volumeView =
				volumePanel.findViewById(VideoResourceIds.video_volume_view);

		speakerIcon =
				(ImageView) volumePanel
						.findViewById(VideoResourceIds.speaker_on);
		seekBar =
				(SeekBar) volumePanel.findViewById(VideoResourceIds.seek_bar);

		bluetoothIcon =
				(ImageView) volumePanel
						.findViewById(VideoResourceIds.bluetooth_off);

		speakerIcon
				.setOnLongClickListener(new SpeakerLongClickListener(this, (byte) 0));

		seekBar.setOnSeekBarChangeListener(new SeekBarListener2(this));

		bluetoothIcon.setOnLongClickListener(new BluetoothLongClickListener(
				this, (byte) 0));

		this.volumePanel = volumePanel;
	}

	public static boolean isShowing() {
		return showing;
	}

	public static void init() {
		audioManager =
				(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Stream 3 is AudioManager.STREAM_MUSIC, the same stream refreshProgress reads, so the bar
		// runs from 0 to that stream's maximum and each progress step is one volume step.
		int maxVolume = audioManager.getStreamMaxVolume(3);
		int curVolume = audioManager.getStreamVolume(3);
		seekBar.setMax(maxVolume);
		seekBar.setProgress(curVolume);
	}

	public static void refreshProgress() {
		int currentVolume = audioManager.getStreamVolume(
				AudioManager.STREAM_MUSIC
		);
		seekBar.setProgress(currentVolume);
	}

	public static void show() {
		refreshProgress();
		setShowing(true);
		// Removing before sending keeps a single pending timer, so repeated shows restart the
		// five-second wait.
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 5000L);
	}

	public static void resetHideTimer() {
		handler.removeMessages(2);
		handler.sendEmptyMessageDelayed(2, 15000L);
	}

	public static void setListener(VolumeListener volumeListener) {
		listener = volumeListener;
	}

	public static void setShowing(boolean showVolume) {
		handler.removeMessages(1);
		if ((showVolume) && (anchorView.getWindowToken() == null)) {
			// Not attached yet; the handler retries later
			handler.sendEmptyMessage(1);
		} else {
			// A repeated request for the same state is ignored, so the window is added at most
			// once while it is shown.
			if (showing == showVolume)
				;
			else {
				showing = showVolume;
				if (showVolume) {
					volumeView.setVisibility(View.VISIBLE);
					windowManager.addView(volumePanel, layoutParams);
					if (anchorView.getWindowToken() != null) {
						Display display = windowManager.getDefaultDisplay();
						layoutParams.x = 0;
						layoutParams.y = 0;
						layoutParams.width = display.getWidth();
						layoutParams.height = display.getHeight();
						if (showing) {
							windowManager.updateViewLayout(volumePanel,
									layoutParams);
						}
					}
				} else {
					try {
						windowManager.removeView(volumePanel);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Fetches the default adapter on every call and stores it in bluetoothAdapter as a side
	 * effect; null means the device has no Bluetooth.
	 */
	public boolean hasBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null)
			return false;
		else
			return true;
	}

	// Back hides the panel; volume keys adjust the volume
	static boolean handleKeyEvent(KeyEvent event) {
		// Back (4) is consumed on both press and release and hides the panel only on release
		// (action 1); 24 and 25 are volume up and volume down and are consumed as well.
		switch (event.getKeyCode()) {
			case 24:
				VideoPlayer.adjustVolume(1);
				return true;
			case 25:
				VideoPlayer.adjustVolume(-1);
				return true;
			case 4:
				boolean bool = event.getAction() == 1;
				if (bool)
					setShowing(false);
				break;
			default:
				return false;
		}
		return true;
	}
}
