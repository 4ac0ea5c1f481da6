/*
 * Backs a social navigation drawer with six fixed groups, ids 0 to 5, all sharing the same icon
 * resource. getView inflates a row once, keeps its icon and title text views in a holder stored as
 * the view's tag, and on reuse rebinds them for the new position.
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

public class SocialDrawerAdapter extends BaseAdapter {

    public List<Item> items;
    public LayoutInflater inflater;

    /**
     * Unlike the other drawer adapters, no Context is kept here, because the icon is set by
     * resource id and the text view resolves it itself.
     */
    public SocialDrawerAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<Item>();
        items.add(new Item(0, "", "Friends", R.string.material_icon_account));
        items.add(new Item(1, "", "Enemies", R.string.material_icon_account));
        items.add(new Item(2, "", "Natural", R.string.material_icon_account));
        items.add(new Item(3, "", "Family", R.string.material_icon_account));
        items.add(new Item(4, "", "Guests", R.string.material_icon_account));
        items.add(new Item(5, "", "Students", R.string.material_icon_account));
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
        // Since ids were assigned 0 to 5 in order, the id always matches the position.
        return items.get(i).id;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Holder pattern.
        SocialItemHolder holder;

        // View will not be null if we already initialized it.
        if (view == null) {


            view = inflater.inflate(R.layout.list_view_item_navigation_drawer_social, viewGroup, false);
            holder = new SocialItemHolder();
            holder.icon  = view.findViewById(R.id.icon_social_navigation_item);
            holder.title = view.findViewById(R.id.title);
            view.setTag(holder);

        } else {
            // Or else we just get tag.
            holder = (SocialItemHolder) view.getTag();
        }

        // Getting Item.
        Item item = items.get(i);

        // setText with a resource id makes the TextView look up the string itself, so item.icon
        // must be a valid string resource or this throws.
        holder.icon.setText(item.icon);
        holder.title.setText(item.title);

        return view;

    }

    public static class SocialItemHolder {
        public TextView icon;
        public TextView title;
    }

}
