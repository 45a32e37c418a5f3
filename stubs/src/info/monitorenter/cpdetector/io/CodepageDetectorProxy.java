// Stand-in for cpdetector's CodepageDetectorProxy: getInstance() is the shared proxy, add() adds a
// detector, detectCodepage() asks each detector in turn and answers the first charset found.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class CodepageDetectorProxy {
	private static final CodepageDetectorProxy INSTANCE = new CodepageDetectorProxy();
	private final List<AbstractCodepageDetector> detectors = new ArrayList<AbstractCodepageDetector>();

	public static CodepageDetectorProxy getInstance() {
		return INSTANCE;
	}

	public void add(AbstractCodepageDetector detector) {
		detectors.add(detector);
	}

	public Charset detectCodepage(URL url) throws IOException {
		for (AbstractCodepageDetector detector : detectors) {
			Charset charset = detector.detectCodepage(url);
			if (charset != null) return charset;
		}
		return null;
	}
}
