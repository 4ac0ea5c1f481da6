/*
 * Shows a caller-supplied list of strings as search rows, one text row per entry, reusing row
 * views through a holder kept in each view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import java.util.ArrayList;

/**
 * Adapter class for search items.
 */
public class SearchAdapter extends BaseAdapter {

    public ArrayList<String> items;
    public LayoutInflater inflater;

    public SearchAdapter(Context context, ArrayList<String> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept as is, so getCount and getView read its current contents.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an id follows the row slot, not the string in it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SearchHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_view_item_search, viewGroup, false);
            holder = new SearchHolder();
            holder.icon = view.findViewById(R.id.search_icon);
            holder.text = view.findViewById(R.id.search_text);

            view.setTag(holder);
        } else {
            holder = (SearchHolder) view.getTag();
        }

        // Icon visibility is set on every bind because a recycled view may come from row 0 with
        // its icon shown; INVISIBLE keeps the icon's space so the text stays aligned.
        String item = items.get(i);
        // Only the first row shows the search icon.
        holder.icon.setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.text.setText(item);

        return view;
    }

    public static class SearchHolder {
        public TextView text;
        public View icon;
    }

}
