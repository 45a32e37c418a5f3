package com.belrelia.dict.sdict;

import java.util.HashMap;

// The English-Korean word table of an sdict dictionary: word -> meaning.
public final class Dictionary {
	public static boolean loaded = false;
	public static HashMap<String, String> meanings = new HashMap<String, String>();

	public static void release() {
		meanings.clear();
		loaded = false;
	}
}
