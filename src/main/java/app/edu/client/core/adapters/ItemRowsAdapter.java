/*
 * Binds a list of Item objects to rows of the list_item_parallax layout for a list view. getView
 * reuses the row the list hands back when there is one. A reused row keeps its old state, so the
 * icon and picture visibility are set on every call, not only on one branch. The subclasses differ
 * only in the showIcon flag they pass.
 */
package app.edu.client.core.adapters;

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

import java.util.ArrayList;

/**
 * Rows of template items: the picture at the item's imageUrl, its title and, when showIcon is
 * set, the icon glyph whose string resource is the item's icon.
 */
class ItemRowsAdapter extends BaseAdapter {

    final Context context;
    final ArrayList<Item> items;
    final boolean showIcon;

    ItemRowsAdapter(Context context, ArrayList<Item> items, boolean showIcon) {
        this.context = context;
        this.items = items;
        this.showIcon = showIcon;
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
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_parallax, parent, false);
        }
        Item item = items.get(i);
        ((TextView) view.findViewById(R.id.list_item_parallax_title)).setText(item.title);
        TextView icon = view.findViewById(R.id.list_item_parallax_icon);
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        if (showIcon) {
            icon.setText(item.icon);
        }
        ImageView image = view.findViewById(R.id.list_item_parallax_image);
        // imageUrl is called on directly, so each Item needs a non-null imageUrl; an empty string
        // hides the picture instead of loading it.
        image.setVisibility(item.imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        if (!item.imageUrl.isEmpty()) {
            ImageOptions.displayImage(image, item.imageUrl, null);
        }
        return view;
    }
}
