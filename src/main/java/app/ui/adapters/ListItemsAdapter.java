package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmera.android.edu720v1.R;

import app.survey.model.Item;

import java.util.ArrayList;

/**
 * Rows of the list-views demo: swiped rows leave items, a long press is answered with a toast.
 */
public class ListItemsAdapter extends BaseAdapter {

    public ArrayList<Item> items;

    public Context context;
    public LayoutInflater inflater;

    public ListItemsAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Answers a long press on a row with a toast naming its item.
     */
    public void handleLongClick(int position) {
        Toast.makeText(context, context.getString(R.string.list_item_long_pressed, items.get(position).title),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(items.get(position).title);
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
