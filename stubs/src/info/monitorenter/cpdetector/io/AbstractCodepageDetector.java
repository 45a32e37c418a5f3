// Stand-in for cpdetector's AbstractCodepageDetector: detectCodepage() answers the charset of the
// stream's first bytes, or null.
package info.monitorenter.cpdetector.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public abstract class AbstractCodepageDetector {
	static final int SAMPLE = 8192;

	abstract Charset detect(byte[] sample, int length);

	/**
	 * Package-private here; cpdetector's detectCodepage(URL) is public.
	 */
	Charset detectCodepage(URL url) throws IOException {
		InputStream in = url.openStream();
		try {
			byte[] sample = new byte[SAMPLE];
			int length = 0, n;
			while (length < SAMPLE && (n = in.read(sample, length, SAMPLE - length)) > 0) length += n;
			return detect(sample, length);
		} finally {
			in.close();
		}
	}
}
