package com.belrelia.video;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

// Tags Html does not know: their text is kept as it is.
final class HtmlTagHandler implements Html.TagHandler {

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
	}
}
