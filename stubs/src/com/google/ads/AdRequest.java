// Stand-in for the legacy AdMob SDK's com.google.ads.AdRequest: carries nothing. ErrorCode is the
// reason an ad failed.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL exists here, unlike the SDK's enum.
		 */
		NO_FILL
	}
}
