/*
 * Alphabet indexer that compares section letters against media-store sort keys instead of raw
 * titles.
 */
package com.belrelia.video.utils;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AlphabetIndexer;

public final class MediaAlphabetIndexer extends AlphabetIndexer {

	public MediaAlphabetIndexer(final Cursor cursor, final int sortedColumnIndex, final CharSequence alphabet) {
	super(cursor, sortedColumnIndex, alphabet);
	}

	/**
	 * Returns 0 when the keyed word starts with the letter as given; otherwise it orders the keyed
	 * word against the keyed letter.
	 */
	@Override
	protected final int compare(final String word, final String alphabetLetter) {
	String wordForAlphabet = MediaStore.Audio.keyFor(word);
	String compareAlphabetLetter = MediaStore.Audio.keyFor(alphabetLetter);
	if (wordForAlphabet.startsWith(alphabetLetter)) {
	    return 0;
	}
	return wordForAlphabet.compareTo(compareAlphabetLetter);
	}
}
