// Stand-in for cpdetector's ASCIIDetector: US-ASCII when every byte of the sample is 7-bit.
// getInstance() gives the shared detector.
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;

public final class ASCIIDetector extends AbstractCodepageDetector {
	private static final ASCIIDetector INSTANCE = new ASCIIDetector();

	public static ASCIIDetector getInstance() {
		return INSTANCE;
	}

	Charset detect(byte[] sample, int length) {
		if (length == 0) return null;
		for (int i = 0; i < length; i++) if (sample[i] < 0) return null;
		return Charset.forName("US-ASCII");
	}
}
