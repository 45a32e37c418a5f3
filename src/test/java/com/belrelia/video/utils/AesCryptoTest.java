/*
 * Checks that AesCrypto round-trips a string under whichever key is set, through the static
 * primaryKey and fallbackKey fields; clearKeys resets both after each test so no key carries over.
 */
package com.belrelia.video.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCryptoTest {
	@After
	public void clearKeys() {
		AesCrypto.primaryKey = null;
		AesCrypto.fallbackKey = null;
	}

	@Test
	public void encryptedPathDecryptsBackUnderTheSameKey() {
		AesCrypto.primaryKey = "01012345678";
		String path = "/sdcard/SmartTube/Video/9bZkp7q19f0.mp4";
		String encrypted = AesCrypto.encrypt(path);
		assertNotEquals(path, encrypted);
		assertEquals(path, AesCrypto.decrypt(encrypted));
	}

	@Test
	public void theFallbackKeyServesWhenThereIsNoPhoneNumberAndAnotherKeyCannotDecrypt() {
		AesCrypto.fallbackKey = "00:11:22:33:44:55";
		String encrypted = AesCrypto.encrypt("SMARTvideo");
		assertEquals("SMARTvideo", AesCrypto.decrypt(encrypted));
		// Setting primaryKey afterwards changes the key that decrypt uses, so text encrypted under
		// the fallback key no longer comes back.
		AesCrypto.primaryKey = "01099999999";
		assertNotEquals("SMARTvideo", AesCrypto.decrypt(encrypted));
	}
}
