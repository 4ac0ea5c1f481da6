/*
 * Backs a shop navigation drawer with six fixed entries built in the constructor, each an Item
 * with an id, a title and a string resource for its icon. getView inflates a row layout once and
 * caches its icon and title text views in a holder set as the view's tag. On reuse, it only
 * rebinds both texts for the requested position.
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

public class ShopDrawerAdapter extends BaseAdapter {

    public List<Item> items;
    public LayoutInflater inflater;
    /**
     * Kept so getView can resolve each item's icon resource into a string before setting it on the
     * icon view.
     */
    public Context context;

    public ShopDrawerAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<Item>();

        items.add(new Item(0, "", "Categories", R.string.material_icon_headline));
        items.add(new Item(1, "", "Discounts", R.string.material_icon_dollar));
        items.add(new Item(2, "", "My cart", R.string.material_icon_cart));
        items.add(new Item(3, "", "My wishlist", R.string.material_icon_star));
        items.add(new Item(4, "", "My Account", R.string.material_icon_account));
        // This entry reuses id 4, so getItemId returns 4 for both position 4 and position 5.
        items.add(new Item(4, "", "Settings", R.string.material_icon_settings));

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
        ShopItemHolder holder;

        // Creating View if null.
        if (view == null) {
            // Inflated with attachToRoot false so the list view attaches the row itself, while
            // passing the parent still applies the layout's own parameters.
            view = inflater.inflate(R.layout.list_view_item_navigation_drawer_shop, viewGroup, false);

            // Holder for better performances.
            holder = new ShopItemHolder();

            // Getting Views.
            holder.icon  = view.findViewById(R.id.list_item_navigation_drawer_shop_icon);
            holder.title = view.findViewById(R.id.list_item_navigation_drawer_shop_title);

            // Setting tag.
            view.setTag(holder);
        }
        else {
            // If view exists getting tag.
            holder = (ShopItemHolder) view.getTag();
        }

        // Getting item.
        Item item = items.get(i);

        // Setting holder data.
        holder.icon.setText(context.getString(item.icon));
        holder.title.setText(item.title);

        return view;
    }

    public static class ShopItemHolder {
        public TextView icon;
        public TextView title;
    }

}
