// Stand-in for cpdetector's JChardetFacade (obfuscated f): hands the detection on to
// juniversalchardet's UniversalDetector. a() gives the shared facade.
package a.a.a.a;

import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

public final class f extends b {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	Charset detect(byte[] sample, int length) {
		UniversalDetector detector = new UniversalDetector(null);
		detector.handleData(sample, 0, length);
		detector.dataEnd();
		String name = detector.getDetectedCharset();
		return name != null && Charset.isSupported(name) ? Charset.forName(name) : null;
	}
}
