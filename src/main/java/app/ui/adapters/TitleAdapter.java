/*
 * Shows each string in the platform's one-line list row; the list is handed to ArrayAdapter as
 * given.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * One text row per title.
 */
public class TitleAdapter extends ArrayAdapter<String> {

    public TitleAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
