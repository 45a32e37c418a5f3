/*
 * Flattens a preference screen into the list preferences it holds, and serves them as rows showing
 * each title and current entry. A click on a row hands that preference to OptionsMenu.openSubmenu.
 * Rows index the list collected at construction, so preferences added to the screen later do not
 * appear.
 */
package com.belrelia.video;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// The options menu's main list: each list preference of the screen with its current choice.
final class PreferenceMenuAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final OptionsMenu menu;
    private final ArrayList<ListPreference> preferences = new ArrayList<ListPreference>();

    PreferenceMenuAdapter(OptionsMenu menu, PreferenceGroup group) {
        this.menu = menu;
        collect(group);
    }

    /**
     * Walks the group depth first, keeping list preferences in screen order and descending into
     * nested groups. Every other preference type is dropped. For a screen holding a checkbox, list
     * A and a category with list B, the rows are A and then B.
     */
    private void collect(PreferenceGroup group) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof ListPreference)
                preferences.add((ListPreference) preference);
            else if (preference instanceof PreferenceGroup)
                collect((PreferenceGroup) preference);
        }
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = menu.inflateIfNeeded(convertView, LayoutRes.on_screen_menu_list_item, parent);
        ListPreference preference = preferences.get(position);
        ((TextView) view.findViewById(VideoResourceIds.title)).setText(preference.getTitle());
        ((TextView) view.findViewById(VideoResourceIds.summary)).setText(preference.getEntry());
        return view;
    }

    public final int getCount() {
        return preferences.size();
    }

    public final Object getItem(int position) {
        return preferences.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        OptionsMenu.openSubmenu(preferences.get(position));
    }
}
