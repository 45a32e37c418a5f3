/*
 * Encrypts and decrypts strings with AES under a key rebuilt on every call from the static
 * primaryKey, or fallbackKey when primaryKey is null, joined to a fixed suffix. encrypt turns
 * cleartext into ciphertext bytes and then into an uppercase hex string, and decrypt reverses both
 * steps. A decrypt only recovers the text when the key fields hold the same value they held for
 * the matching encrypt.
 */
package com.belrelia.video.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

	private static String cryptoTag = "SimpleCrypto";

	public static String primaryKey = null;
	public static String fallbackKey = null;

	/**
	 * Returns null when key derivation or the cipher throws; the cleartext is turned into bytes
	 * with the platform default charset.
	 */
	public static String encrypt(final String cleartext)  {

		byte[] rawKey = null;
		byte[] result = null;
		String seed = null;

		if (primaryKey != null) 
			seed = primaryKey + "630316";
		else
			seed = fallbackKey + "630316";

		try {
			rawKey = deriveKey(seed.getBytes());
			byte[] rawText = cleartext.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			result = cipher.doFinal(rawText);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return toHex(result);
	}

	/**
	 * Expects the hex written by encrypt; bad hex or a failing cipher step is logged and gives
	 * null instead of an exception.
	 */
	public static String decrypt(final String encrypted)  {

		String seed = null;

		if (primaryKey != null) 
			seed = primaryKey + "630316";
		else
			seed = fallbackKey + "630316";

		try {
			byte[] rawKey = deriveKey(seed.getBytes());
			byte[] enc = hexToBytes(encrypted);
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] result = cipher.doFinal(enc);
			return new String(result);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * SHA-1 yields 20 bytes, and the first 16 of them are kept as the AES key.
	 */
	private static byte[] deriveKey(final byte[] seed) throws NoSuchAlgorithmException {

		// A seeded SHA1PRNG no longer repeats its key (the provider mixes in its own entropy),
		// so the 128-bit key is taken from a digest of the seed.
		byte[] rawKey = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
		return rawKey;
	}

	final private static String digits = "0123456789ABCDEF";

	/**
	 * Reads two characters per byte, so an odd trailing character is ignored; for example "FF"
	 * parses to 255, which byteValue wraps to -1.
	 */
	private static byte[] hexToBytes(final String hex) {
		int len = hex.length()/2;
		byte[] result = new byte[len];
		for (int i=0;i<len;i++) 
			result[i] = Integer.valueOf(hex.substring(2*i, 2*i+2),16).byteValue();
		return result;
	}

	/**
	 * The 0xf mask undoes sign extension: byte -1 shifted right by 4 is still -1, the mask leaves
	 * 15, and each nibble becomes 'F', giving "FF".
	 */
	private static String toHex(final byte[] buf) {

		if (buf == null) return "";

		StringBuffer result = new StringBuffer(2*buf.length);
		for (int i=0 ; i < buf.length ; i++) {
			byte v = buf[i];
			result.append(digits.charAt((v >> 4) & 0xf)).append(digits.charAt(v & 0xf));
		}
		return result.toString();
	}
}
