// Stand-in for cpdetector (obfuscated package a.a.a.a): the codepage detector type
// (ICodepageDetector). detect() answers the charset of the stream's first bytes, or null.
package a.a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;

public abstract class b {
	static final int SAMPLE = 8192;

	abstract Charset detect(byte[] sample, int length);

	Charset detect(URL url) throws IOException {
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
