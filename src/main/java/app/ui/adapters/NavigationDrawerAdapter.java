/*
 * Binds a list of drawer items to list-view rows, one row per item in list order. The showIcon
 * flag is fixed at construction and decides two things: which of two row layouts is inflated, and
 * whether the icon text is set. A holder stored in each row's tag keeps the looked-up text views
 * so recycled rows skip the lookups.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import app.survey.model.DrawerItem;

import java.util.List;

public class NavigationDrawerAdapter extends BaseAdapter {

    public List<DrawerItem> items;
    /**
     * Final, so every row this adapter inflates comes from the same layout, and each holder
     * matches the flag it was built under.
     */
    public final boolean showIcon;
    public LayoutInflater inflater;

    public NavigationDrawerAdapter(Context context, List<DrawerItem> items, boolean showIcon) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.showIcon = showIcon;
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
    public View getView(final int position, View view, final ViewGroup parent) {
        final DrawerHolder drawerHolder;
        View rowView = view;

        final DrawerItem item = items.get(position);

        if (rowView == null) {
            if (showIcon) {
                rowView = inflater.inflate(R.layout.list_view_item_navigation_drawer_1, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.list_view_item_navigation_drawer_2, parent, false);
            }
            drawerHolder = new DrawerHolder();
            // The icon view is looked up for both layouts but written only when showIcon is true.
            drawerHolder.icon = rowView.findViewById(R.id.icon);
            drawerHolder.titleView = rowView.findViewById(R.id.title);

            rowView.setTag(drawerHolder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so no lookups
            // are repeated.
            drawerHolder = (DrawerHolder) rowView.getTag();
        }

        if (showIcon) {
            drawerHolder.icon.setText(item.icon);
        }

        drawerHolder.titleView.setText(item.title);

        return rowView;
    }

    public static class DrawerHolder {
        public TextView icon;
        public TextView titleView;
    }

}
