// Stand-in for the device registration with the licence server, which is gone: it takes the device's
// identity and sends nothing, so no device is ever registered.
package com.belrelia.video.auth;

public final class DeviceAuth {

	public void setDeviceId(String deviceId) {
	}

	public void setLineNumber(String lineNumber) {
	}

	public void setInstallationId(String installationId) {
	}

	public void send(String value) {
	}
}
