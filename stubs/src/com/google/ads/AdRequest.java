// Stand-in for the legacy AdMob SDK's com.google.ads.AdRequest (the obfuscated d): carries nothing.
package com.google.ads;

public class AdRequest {
}
