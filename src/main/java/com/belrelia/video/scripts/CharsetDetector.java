/*
 * Reads a whole file into memory and tries each named charset in order with a strict decoder that
 * reports malformed or unmappable bytes. It returns the first charset that decodes every byte, or
 * null when the file is missing or unreadable or no candidate fits.
 */
package com.belrelia.video.scripts;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

// The last guess at a subtitle file's charset: the first candidate that decodes the whole file cleanly.
public final class CharsetDetector {
	/**
	 * ISO-8859-1 maps every byte value, so with this list a readable file always gets a charset.
	 */
	public static String[] fallback = { "UTF-8", "EUC-KR", "ISO-8859-1" };

	public static Charset detect(File file, String[] charsets) {
		if (file == null || !file.exists()) {
			return null;
		}
		byte[] data;
		try {
			InputStream in = new FileInputStream(file);
			try {
				data = new byte[(int) file.length()];
				int length = 0, n;
				while (length < data.length && (n = in.read(data, length, data.length - length)) > 0) {
					length += n;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		for (String name : charsets) {
			Charset charset = Charset.forName(name);
			try {
				charset.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
						.onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data));
				return charset;
			} catch (CharacterCodingException e) {
				// try the next candidate
			}
		}
		return null;
	}
}
