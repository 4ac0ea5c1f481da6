/*
 * Backs a navigation drawer list with five fixed entries built in the constructor, each an Item
 * carrying an id, a title and a string resource for its icon. The list view asks getCount, getItem
 * and getItemId about positions, then calls getView. getView inflates a row once, caches its two
 * text views in a holder stored as the view's tag, and on reuse only rebinds the texts for the new
 * position.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import app.survey.model.Item;

import java.util.ArrayList;
import java.util.List;

public class MediaDrawerAdapter extends BaseAdapter {

    public List<Item> items;
    public LayoutInflater inflater;
    /**
     * Kept for getView, which turns each item's icon resource into text; it is assigned after the
     * list is built but before the adapter can be used.
     */
    public Context context;

    public  MediaDrawerAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<Item>();
        // Ids run 0 to 4 in list order, so getItemId equals the position for every entry.
        items.add(new Item(0, "", "Albums", R.string.material_icon_headphones));
        items.add(new Item(1, "", "Artist", R.string.material_icon_human));
        items.add(new Item(2, "", "Playlist", R.string.material_icon_headline));
        items.add(new Item(3, "", "Stream", R.string.material_icon_soundcloud));
        items.add(new Item(4, "", "Settings", R.string.material_icon_statistics));
        this.context = context;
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
        return items.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MediaItemHolder holder;

        // Creating View if null.
        if (view == null) {
            view = inflater.inflate(R.layout.list_view_item_navigation_drawer_media, viewGroup, false);

            // Holder for better performances.
            holder = new MediaItemHolder();

            // Getting Views.
            holder.icon  = view.findViewById(R.id.list_item_navigation_drawer_media_icon);
            holder.title = view.findViewById(R.id.list_item_navigation_drawer_media_title);

            // Setting tag.
            view.setTag(holder);
        }
        else {
            // If view exists getting tag.
            holder = (MediaItemHolder) view.getTag();
        }

        // Getting item.
        Item item = items.get(i);

        // Setting holder data.
        holder.icon.setText(context.getString(item.icon));
        holder.title.setText(item.title);

        return view;
    }

    public static class MediaItemHolder {
        public TextView icon;
        public TextView title;
    }

}
