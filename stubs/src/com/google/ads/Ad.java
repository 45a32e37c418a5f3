// Stand-in for the legacy AdMob SDK's com.google.ads.Ad: an ad the SDK reports on.
package com.google.ads;

public interface Ad {
}
