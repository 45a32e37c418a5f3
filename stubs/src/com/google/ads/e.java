// Stand-in for the legacy AdMob SDK's error code (ErrorCode, obfuscated e), the reason an ad failed.
package com.google.ads;

public final class e {
	private final String reason;

	public e(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason;
	}
}
