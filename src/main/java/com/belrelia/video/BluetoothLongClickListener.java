/*
 * Toggles Bluetooth audio routing on a long press of the volume panel's Bluetooth icon, and does
 * nothing when the device has no adapter. It reads and writes the panel's bluetoothOn field and
 * uses the adapter that hasBluetooth has just fetched, so that call must stay first.
 */
package com.belrelia.video;

import android.view.View;

import com.belrelia.video.bluetooth.BluetoothHelper;

final class BluetoothLongClickListener implements View.OnLongClickListener {
	final VolumeOverlay volume;

	private BluetoothLongClickListener(VolumeOverlay volume) {
		this.volume = volume;
	}

	BluetoothLongClickListener(VolumeOverlay volume, byte ignored) {
		this(volume);
	}

	public final boolean onLongClick(View v) {
		if (volume.hasBluetooth()) {
			// The false branch shuts Bluetooth down and then stores true, and the other branch
			// stores false, so successive long presses alternate between the two branches.
			if (!volume.bluetoothOn) {
				com.belrelia.video.bluetooth.BluetoothHelper.disable();
				if (volume.bluetoothAdapter.isDiscovering()) {
					volume.bluetoothAdapter.cancelDiscovery();
				}

				// Uses the SCO start and stop calls on API level 8 and above, falls back to
				// setBluetoothScoOn on level 7, and leaves SCO alone below that.
				if (VideoPlayer.sdkVersion >= 8) {
					volume.audioManager.stopBluetoothSco();
				} else if (VideoPlayer.sdkVersion >= 7) {
					volume.audioManager.setBluetoothScoOn(false);
				}

				volume.bluetoothIcon
						.setImageResource(DrawableResources.ic_btn_bluetooth_off);
				volume.bluetoothOn = true;
			} else {
				if (!volume.bluetoothAdapter.isEnabled()) {
					BluetoothHelper.enable();

				}
				// SCO is started only when no A2DP, SCO or wired headset route is already active.
				if ((!volume.audioManager.isBluetoothA2dpOn())
						&& (!volume.audioManager.isBluetoothScoOn())
						&& (!volume.audioManager.isWiredHeadsetOn())) {
					if (volume.bluetoothAdapter.isDiscovering())
						volume.bluetoothAdapter.cancelDiscovery();
					if (VideoPlayer.sdkVersion >= 8) {
						volume.audioManager.startBluetoothSco();
					} else if (VideoPlayer.sdkVersion >= 7) {
						volume.audioManager.setBluetoothScoOn(true);
					}
				}
				volume.bluetoothIcon
						.setImageResource(DrawableResources.ic_btn_bluetooth_on);
				volume.bluetoothOn = false;
			}
		}
		// Always consumes the long press, so no ordinary click follows it.
		return true;
	}
}
