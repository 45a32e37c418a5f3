// Stand-in for cpdetector's JChardetFacade: hands the detection on to juniversalchardet's
// UniversalDetector. getInstance() gives the shared facade.
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

import org.mozilla.universalchardet.UniversalDetector;

public final class JChardetFacade extends AbstractCodepageDetector {
	private static final JChardetFacade INSTANCE = new JChardetFacade();

	public static JChardetFacade getInstance() {
		return INSTANCE;
	}

	Charset detect(byte[] sample, int length) {
		// cpdetector's facade wraps jchardet instead, so guesses may differ.
		UniversalDetector detector = new UniversalDetector(null);
		detector.handleData(sample, 0, length);
		detector.dataEnd();
		String name = detector.getDetectedCharset();
		return name != null && Charset.isSupported(name) ? Charset.forName(name) : null;
	}
}
