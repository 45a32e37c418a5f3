/*
 * Presents a list preference as an on-screen submenu. Row 0 is a header showing the dialog title,
 * and each later row is one entry with a radio button and, for an icon preference, its icon. Every
 * row position is one more than its entry index. Tapping an entry either selects it and refreshes
 * this list and the main menu, or, if it is already selected, closes the submenu.
 */
package com.belrelia.video;

import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

final class ListPreferenceAdapter extends BaseAdapter
        implements AdapterView.OnItemClickListener {
    final OptionsMenu menu;

    private final ListPreference preference;
    private final IconListPreference iconPreference;

    public ListPreferenceAdapter(OptionsMenu menu, ListPreference pref) {
        this.menu = menu;
        preference = pref;
        // Icons are shown only for an IconListPreference; its icon array is indexed by entry
        // index, so it needs at least as many icons as there are entries.
        iconPreference = pref instanceof IconListPreference
                ? (IconListPreference) pref
                : null;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CharSequence[] entries = preference.getEntries();

        if (position == 0) { // HEADER
            view = menu.inflateIfNeeded(convertView,
                    LayoutRes.on_screen_menu_header, parent);
            TextView header = (TextView) view.findViewById(VideoResourceIds.title);
            header.setText(preference.getDialogTitle());
        } else {
            // Shifts past the header: with three entries, getCount is 4 and position 2 shows entry
            // 1.
            position -= 1;
            view = menu.inflateIfNeeded(convertView,
                    LayoutRes.on_screen_submenu_item, parent);
            boolean selected = preference.getValue()
                    .equals(preference.getEntryValues()[position]);

            TextView title = (TextView) view.findViewById(VideoResourceIds.title);
            title.setText(entries[position]);

            RadioButton radioButton = (RadioButton) view
                    .findViewById(VideoResourceIds.radio_button);
            radioButton.setChecked(selected);

            ImageView icon = (ImageView) view.findViewById(VideoResourceIds.icon);
            if (iconPreference != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageDrawable(iconPreference.getIcons()[position]);
            } else {
                icon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    public final boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Type 0 is the header, so only the header row is disabled and the list does not report clicks
     * on it.
     */
    public final boolean isEnabled(int pos) {
        return getItemViewType(pos) != 0;
    }

    public final int getCount() {
        return preference.getEntries().length + 1;
    }

    public final Object getItem(int pos) {
        return null;
    }

    public final long getItemId(int pos) {
        return pos;
    }

    public final int getItemViewType(int pos) {
        return pos == 0 ? 0 : 1;
    }

    public final int getViewTypeCount() {
        return 2;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final void onItemClick(AdapterView parent, View v, int pos, long id) {
        preference.getEntryValues();
        // findIndexOfValue gives the current entry index, which is compared with the tapped row
        // minus the header; a match means the current choice was tapped again.
        if (preference.findIndexOfValue(preference.getValue()) != pos - 1) {
            preference.setValueIndex(pos - 1);
            notifyDataSetChanged();
            OptionsMenu.menuAdapter.notifyDataSetChanged();
        } else {
            OptionsMenu.closeSubmenu();
        }
    }
}
