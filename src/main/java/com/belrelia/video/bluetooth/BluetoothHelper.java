package com.belrelia.video.bluetooth;

import android.bluetooth.BluetoothAdapter;

// Turns the Bluetooth radio on for a headset and off again (the volume panel's long press, and the
// player's exit when the power-save setting is on). From Android 13 the system ignores these calls.
public final class BluetoothHelper {
	public static void enable() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && !adapter.isEnabled()) {
			adapter.enable();
		}
	}

	public static void disable() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && adapter.isEnabled()) {
			adapter.disable();
		}
	}

	public static void release() {
		disable();
	}
}
