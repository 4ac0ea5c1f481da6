/*
 * Backs a drag-and-drop list in which each row shows an image loaded from the item's URL, the
 * item's title and a fixed font-icon string. Dragging calls swapItems, which reorders the shared
 * item list in place. Stable ids from each item's id let the list follow rows across swaps. View
 * lookups are cached in a holder stored in each row's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import app.survey.model.Item;
import app.ui.dialog.ImageOptions;

import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

public class TravelDragAdapter extends BaseAdapter implements Swappable {

    /**
     * Held by reference, so swaps reorder the caller's list as well.
     */
    public ArrayList<Item> items;

    public Context context;
    public LayoutInflater inflater;

    public TravelDragAdapter(Context context, ArrayList<Item> items) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
        // Both positions must be valid indices of items, or Collections.swap throws
        // IndexOutOfBoundsException.
        Collections.swap(items, oldPosition, newPosition);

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

    public static class TravelHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView fontIconView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TravelHolder travelHolder;
        View view = convertView;

        Item item;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_drag_and_drop_travel, parent, false);

            travelHolder = new TravelHolder();

            travelHolder.icon = view.findViewById(R.id.drag_and_drop_travel_image);
            travelHolder.titleView = view.findViewById(R.id.drag_and_drop_travel_text);
            travelHolder.fontIconView = view.findViewById(R.id.drag_and_drop_travel_icon);

            view.setTag(travelHolder);
        } else {
            travelHolder = (TravelHolder) view.getTag();
        }

        // Read after the holder step, so a recycled row shows the item now at this position,
        // including after a swap.
        item = items.get(position);

        ImageOptions.displayImage(travelHolder.icon, item.imageUrl, null);
        travelHolder.titleView.setText(item.title);
        // The same string resource is set on every row, whatever the item.
        travelHolder.fontIconView.setText(R.string.fontello_drag_and_drop);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Row identity comes from getItemId, so each id stays attached to its item when swapItems
        // moves it.
        return true;
    }
}
