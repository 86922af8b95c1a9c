/*
 * Shows each language by name in the platform's single-line list item layout, one row per
 * LanguageItem.
 */
package app.core.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.items.LanguageItem;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<LanguageItem> {

    public LanguageAdapter(Context context, ArrayList<LanguageItem> languages) {
        super(context, android.R.layout.simple_list_item_1, languages);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent builds the TextView and fills it from toString. The text is then replaced
        // with the language name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getLanguage());
        return view;
    }
}
