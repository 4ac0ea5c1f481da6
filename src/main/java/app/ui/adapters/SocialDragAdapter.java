/*
 * Backs a drag-and-drop list of items; each row shows a rounded image loaded from the item's URL
 * and the item's title. The list library calls swapItems as rows are dragged, which reorders the
 * shared list in place. Stable ids taken from each item's id let rows be tracked across those
 * swaps. A holder in each row's tag keeps the image and name views for reuse.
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

public class SocialDragAdapter extends BaseAdapter implements Swappable {

    /**
     * Held by reference, so swaps made here also change the caller's list.
     */
    public ArrayList<Item> items;

    public Context context;
    public LayoutInflater inflater;

    public SocialDragAdapter(Context context, ArrayList<Item> items) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
        // Swapping positions 0 and 2 of [A, B, C] gives [C, B, A], and the next bind reads the new
        // order.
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

    public static class SocialHolder {
        public ImageView icon;
        public TextView nameView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SocialHolder socialHolder;
        View view = convertView;

        Item item;

        if (view == null) {
            view = inflater.inflate(R.layout.list_item_drag_and_drop_social, parent, false);

            socialHolder = new SocialHolder();

            socialHolder.icon = view.findViewById(R.id.item_drag_and_drop_social_image);
            socialHolder.nameView = view.findViewById(R.id.item_drag_and_drop_social_name);

            view.setTag(socialHolder);
        } else {
            socialHolder = (SocialHolder) view.getTag();
        }

        // Read after the holder step, so a recycled row is rebound with the item now at this
        // position.
        item = items.get(position);

        ImageOptions.displayRoundedImage(socialHolder.icon, item.imageUrl, null);
        socialHolder.nameView.setText(item.title);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
