// Stand-in for cpdetector's CodepageDetectorProxy (obfuscated d): a() is the shared proxy,
// a(detector) adds a detector, a(URL) asks each detector in turn and answers the first charset found.
package a.a.a.a;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class d {
	private static final d INSTANCE = new d();
	private final List<b> detectors = new ArrayList<b>();

	public static d a() {
		return INSTANCE;
	}

	public void a(b detector) {
		detectors.add(detector);
	}

	public Charset a(URL url) throws IOException {
		for (b detector : detectors) {
			Charset charset = detector.detect(url);
			if (charset != null) return charset;
		}
		return null;
	}
}
