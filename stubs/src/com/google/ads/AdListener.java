// Stand-in for the legacy AdMob SDK's com.google.ads.AdListener (the obfuscated c), under its
// obfuscated method names: a() dismissed, a(Ad, e) failed, b() leaving, c() presenting, a(Ad) received.
package com.google.ads;

public interface AdListener {
	void a();

	void a(Ad ad, e errorCode);

	void b();

	void c();

	void a(Ad ad);
}
