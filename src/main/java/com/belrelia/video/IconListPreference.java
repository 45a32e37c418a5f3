/*
 * A ListPreference that also reads a drawable array from an "icons" attribute, with no namespace,
 * in its XML, so entries can carry icons. The drawables are loaded once in the constructor, and
 * getIcons returns null when the attribute is absent.
 */
package com.belrelia.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.ListPreference;
import android.util.AttributeSet;

// A list preference whose choices have icons: icons="@array/..." in the preference XML, one per entry.
public final class IconListPreference extends ListPreference {
	private Drawable[] icons;

	public IconListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With a null namespace the attribute name is matched as written; the result is 0 when the
		// attribute is missing or is not a resource reference.
		int arrayId = attrs.getAttributeResourceValue(null, "icons", 0);
		if (arrayId != 0) {
			TypedArray array = context.getResources().obtainTypedArray(arrayId);
			icons = new Drawable[array.length()];
			for (int i = 0; i < icons.length; i++)
				icons[i] = array.getDrawable(i);
			// Recycled once every drawable has been read, since the typed array may not be used
			// after that.
			array.recycle();
		}
	}

	Drawable[] getIcons() {
		return icons;
	}
}
