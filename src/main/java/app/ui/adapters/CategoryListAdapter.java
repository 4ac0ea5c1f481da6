/*
 * Shows SlideSection items in a list two per row, with a lone last row when the count is odd, and
 * reacts to taps on each cell. getCount and getItemViewType work out the rows from the item count.
 * getView binds one or two items to a recycled row through a holder object and tags each clickable
 * view with its item's index in items. onClick reads that tag back to flip an item's active flag
 * or to open a gallery screen with that item's slides. The items list is the caller's own and is
 * changed in place.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmera.android.edu720v1.ImageGallerySubcategoryActivity;
import com.ixmera.android.edu720v1.R;

import app.survey.model.SlideSection;
import app.ui.dialog.ImageOptions;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used for inflating rows, formatting the image-count text and starting the gallery activity.
     */
    public Context context;

    public LayoutInflater inflater;
    /**
     * The list passed to the constructor, kept by reference, so favourite toggles in onClick
     * change the caller's SlideSection objects.
     */
    public ArrayList<SlideSection> items;
    /**
     * Chosen once at construction; getView applies it to every cell and onClick forwards it to the
     * gallery screen.
     */
    public boolean layoutOnTop;

    public CategoryListAdapter(Context context, ArrayList<SlideSection> items, boolean layoutOnTop) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layoutOnTop = layoutOnTop;
    }

    @Override
    public int getCount() {
        // Number of rows, which is the item count rounded up to pairs: 5 items give 5/2 + 5%2 = 2
        // + 1 = 3 rows, 4 items give 2 rows and an empty list gives 0.
        return items.size() / 2 + items.size() % 2;
    }

    @Override
    public Object getItem(int i) {
        // Returns the row index, not a SlideSection; row r covers items r*2 and r*2+1.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so the list only hands getView a
        // recycled view of the same layout and the holder cast there fits.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row of an odd-sized list is single: with 5 items, row 5/2 = 2 holds item 4
        // alone and gets type 0, while rows 0 and 1 get type 1. An even count never yields type 0.
        if (position == items.size() / 2 && items.size() % 2 == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        switch (type) {
            case 0: // One column
                CategoryOneColumnHolder holder1;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_categories_one_column, parent, false);
                    holder1 = new CategoryOneColumnHolder();
                    holder1.image = convertView.findViewById(R.id.list_item_image_1);
                    holder1.favourite = convertView.findViewById(R.id.list_item_favourite_1);
                    holder1.title = convertView.findViewById(R.id.list_item_title_1);
                    holder1.numberOfImages = convertView.findViewById(R.id.list_item_number_of_images_1);
                    holder1.layoutTopBottom = convertView.findViewById(R.id.layout_top_bottom_1);
                    // One listener, the adapter itself, serves every cell; the index tags set
                    // below tell onClick which item was hit.
                    holder1.image.setOnClickListener(this);
                    holder1.favourite.setOnClickListener(this);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (CategoryOneColumnHolder) convertView.getTag();
                }
                // A type-0 row r shows item r*2, which is the last item: row 2 of a 5-item list
                // shows index 4.
                SlideSection item = items.get(position * 2);
                holder1.title.setText(item.subtitle);
                holder1.numberOfImages.setText(context.getString(R.string.number_of_images, item.slides.size()));

                // The item's title is what ImageOptions.displayImage gets for the picture, while
                // subtitle is the visible caption.
                ImageOptions.displayImage(holder1.image, item.title, null);
                if (item.active) {
                    holder1.favourite.setText(R.string.fontello_heart_full);
                } else {
                    holder1.favourite.setText(R.string.fontello_heart_empty);
                }
                // Tags hold the item's index in items rather than the row position, and are set on
                // every bind because recycled views move between rows.
                holder1.image.setTag(position * 2);
                holder1.favourite.setTag(position * 2);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder1.layoutTopBottom.getLayoutParams();
                // addRule with 0 removes ALIGN_PARENT_BOTTOM from the caption block;
                // RelativeLayout.TRUE pins it to the bottom of the cell.
                if (layoutOnTop) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }

                break;
            case 1: // Two columns
                CategoryTwoColumnHolder holder2;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_categories_two_columns, parent, false);
                    holder2 = new CategoryTwoColumnHolder();
                    // The first cell of the two-column layout uses the same _1 ids as the
                    // one-column layout, which is why onClick handles the _1 and _2 ids alike.
                    holder2.image1 = convertView.findViewById(R.id.list_item_image_1);
                    holder2.favourite1 = convertView.findViewById(R.id.list_item_favourite_1);
                    holder2.title1 = convertView.findViewById(R.id.list_item_title_1);
                    holder2.numberOfImages1 = convertView.findViewById(R.id.list_item_number_of_images_1);
                    holder2.layoutTopBottom1 = convertView.findViewById(R.id.layout_top_bottom_1);
                    holder2.image2 = convertView.findViewById(R.id.list_item_image_2);
                    holder2.favourite2 = convertView.findViewById(R.id.list_item_favourite_2);
                    holder2.title2 = convertView.findViewById(R.id.list_item_title_2);
                    holder2.numberOfImages2 = convertView.findViewById(R.id.list_item_number_of_images_2);
                    holder2.layoutTopBottom2 = convertView.findViewById(R.id.layout_top_bottom_2);
                    holder2.image1.setOnClickListener(this);
                    holder2.image2.setOnClickListener(this);
                    holder2.favourite1.setOnClickListener(this);
                    holder2.favourite2.setOnClickListener(this);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (CategoryTwoColumnHolder) convertView.getTag();
                }
                // First column
                SlideSection item1 = items.get(position * 2);
                holder2.title1.setText(item1.subtitle);
                holder2.numberOfImages1.setText(context.getString(R.string.number_of_images, item1.slides.size()));

                ImageOptions.displayImage(holder2.image1, item1.title, null);
                if (item1.active) {
                    holder2.favourite1.setText(R.string.fontello_heart_full);
                } else {
                    holder2.favourite1.setText(R.string.fontello_heart_empty);
                }
                // Second column
                SlideSection item2 = items.get(position * 2 + 1);
                holder2.title2.setText(item2.subtitle);
                holder2.numberOfImages2.setText(context.getString(R.string.number_of_images, item2.slides.size()));

                ImageOptions.displayImage(holder2.image2, item2.title, null);
                if (item2.active) {
                    holder2.favourite2.setText(R.string.fontello_heart_full);
                } else {
                    holder2.favourite2.setText(R.string.fontello_heart_empty);
                }
                holder2.image1.setTag(position * 2);
                holder2.image2.setTag(position * 2 + 1);
                holder2.favourite1.setTag(position * 2);
                holder2.favourite2.setTag(position * 2 + 1);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) holder2.layoutTopBottom1.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) holder2.layoutTopBottom2.getLayoutParams();

                if (layoutOnTop) {
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                } else {
                    layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                }

                break;
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the item index set in getView, so both column ids and the one-column layout
        // share the same handling.
        int id = view.getId();
        int position = (Integer) view.getTag();
        switch (id) {
            case R.id.list_item_favourite_1:
            case R.id.list_item_favourite_2:
                // Flips the flag on the shared item and updates only the tapped view; the row is
                // not rebound, and later binds show the new state through item.active.
                items.get(position).active = !items.get(position).active;
                TextView favourite = (TextView) view;
                if (items.get(position).active) {
                    favourite.setText(R.string.fontello_heart_full);
                } else {
                    favourite.setText(R.string.fontello_heart_empty);
                }
                break;
            case R.id.list_item_image_1:
            case R.id.list_item_image_2:
                Intent i = new Intent(context, ImageGallerySubcategoryActivity.class);
                // Passes the item's slides and the layoutOnTop flag under fixed key strings, which
                // the gallery activity has to read with the same keys.
                i.putParcelableArrayListExtra("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity", items.get(position).slides);
                i.putExtra("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity.layoutOnTop", layoutOnTop);
                context.startActivity(i);
                break;
        }
    }
}
