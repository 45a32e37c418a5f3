// Stand-in for cpdetector's ParsingDetector: reads the charset that an HTML/XML/SAMI
// header declares (charset=... or encoding="...").
package info.monitorenter.cpdetector.io;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ParsingDetector extends AbstractCodepageDetector {
	private static final Pattern DECLARED = Pattern.compile("(?:charset|encoding)\\s*=\\s*[\"']?([A-Za-z0-9_.:-]+)", Pattern.CASE_INSENSITIVE);

	Charset detect(byte[] sample, int length) {
		Matcher m = DECLARED.matcher(new String(sample, 0, length, Charset.forName("ISO-8859-1")));
		// Unlike cpdetector's parser, matches any charset= text in the sample.
		if (m.find() && Charset.isSupported(m.group(1))) return Charset.forName(m.group(1));
		return null;
	}
}
