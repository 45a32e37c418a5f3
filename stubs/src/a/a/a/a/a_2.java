// Stand-in for cpdetector's ASCIIDetector (obfuscated a_2, as the app spells it): US-ASCII when every
// byte of the sample is 7-bit. a() gives the shared detector.
package a.a.a.a;

import java.nio.charset.Charset;

public final class a_2 extends b {
	private static final a_2 INSTANCE = new a_2();

	public static a_2 a() {
		return INSTANCE;
	}

	Charset detect(byte[] sample, int length) {
		if (length == 0) return null;
		for (int i = 0; i < length; i++) if (sample[i] < 0) return null;
		return Charset.forName("US-ASCII");
	}
}
