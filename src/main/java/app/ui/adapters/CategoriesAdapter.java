/*
 * Lays out a list of slides two per row, with a one-column row for an odd slide left at the end.
 * getCount, getItemViewType and getView share one mapping: row p shows slide 2p, and a two-column
 * row also shows slide 2p+1. Each row layout is inflated once per view type and its child views
 * are cached in a holder stored as the view's tag. A recycled row is rebound with the slide's
 * content as its caption, and the slide's title is passed to ImageOptions.displayImage with the
 * image view. The alignBottom flag, fixed at construction, sets one caption placement for every
 * row.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmera.android.edu720v1.R;

import app.survey.model.Slide;
import app.ui.dialog.ImageOptions;

import java.util.ArrayList;

public class CategoriesAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Fixed for the adapter's life. When false, each caption block is pinned to its row's bottom;
     * when true, that rule is cleared.
     */
    public final boolean alignBottom;
    /**
     * Held by reference, not copied, so each call reads the list's current size and items.
     */
    public ArrayList<Slide> categories;

    public CategoriesAdapter(Context context, ArrayList<Slide> categories, boolean alignBottom) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categories = categories;
        this.alignBottom = alignBottom;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 for the one-column row and 1 for
        // the pair row, so the list view recycles each layout only into rows of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // An odd leftover item at the end gets the one-column row
        if (position == categories.size() / 2 && categories.size() % 2 == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 slides give 2 + 1 = 3 rows, 4 give 2, and an empty list gives 0.
        return categories.size() / 2 + categories.size() % 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself, not a slide; a caller must map it to slides 2p and 2p+1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);

        // The tag casts below rely on the list view handing back only a view of the same type,
        // which getViewTypeCount and getItemViewType make possible.
        if (viewType == 0) {
            OneColumnViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_categories_one_column, parent, false);
                vh = new OneColumnViewHolder();
                vh.image = convertView.findViewById(R.id.list_item_image_1);
                vh.title = convertView.findViewById(R.id.list_item_title_1);
                vh.numberOfImages = convertView.findViewById(R.id.list_item_number_of_images_1);
                vh.layoutTopBottom = convertView.findViewById(R.id.layout_top_bottom_1);

                convertView.setTag(vh);
            } else {
                vh = (OneColumnViewHolder) convertView.getTag();
            }
            // A type-0 row is only ever the last row of an odd count, so 2p is the final slide
            // index; for example, row 2 of 5 shows slide 4.
            Slide category = categories.get(position * 2);
            // An empty caption hides the whole caption block and leaves the old text unseen.
            // VISIBLE is set again on rebinding so a recycled row does not stay hidden.
            if (TextUtils.isEmpty(category.content)) {
                vh.layoutTopBottom.setVisibility(View.GONE);
            } else {
                vh.layoutTopBottom.setVisibility(View.VISIBLE);
                vh.title.setText(category.content);
            }
            ImageOptions.displayImage(vh.image, category.title, null);
            // The image tag holds the row index, not the slide index.
            vh.image.setTag(position);
            vh.numberOfImages.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.layoutTopBottom
                    .getLayoutParams();
            // Both branches set the rule explicitly, so the layout params hold a known value
            // whichever row the view was recycled from.
            if (!alignBottom) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
        } else if (viewType == 1) {
            TwoColumnsViewHolder vh;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_categories_two_columns, parent, false);

                vh = new TwoColumnsViewHolder();
                vh.image1 = convertView.findViewById(R.id.list_item_image_1);
                vh.title1= convertView.findViewById(R.id.list_item_title_1);
                vh.numberOfImages1 = convertView.findViewById(R.id.list_item_number_of_images_1);
                vh.layoutTopBottom1 = convertView.findViewById(R.id.layout_top_bottom_1);
                vh.image2 = convertView.findViewById(R.id.list_item_image_2);
                vh.title2 = convertView.findViewById(R.id.list_item_title_2);
                vh.numberOfImages2 = convertView.findViewById(R.id.list_item_number_of_images_2);
                vh.layoutTopBottom2 = convertView.findViewById(R.id.layout_top_bottom_2);

                convertView.setTag(vh);
            } else {
                vh = (TwoColumnsViewHolder) convertView.getTag();
            }
            Slide category1 = categories.get(position * 2);
            if (TextUtils.isEmpty(category1.content)) {
                vh.layoutTopBottom1.setVisibility(View.GONE);
            } else {
                vh.layoutTopBottom1.setVisibility(View.VISIBLE);
                vh.title1.setText(category1.content);
            }

            ImageOptions.displayImage(vh.image1, category1.title, null);
            // A type-1 row always has a second slide: p is below size / 2, so 2p + 1 is at most
            // size - 1.
            Slide category2 = categories.get(position * 2 + 1);
            if (TextUtils.isEmpty(category2.content)) {
                vh.layoutTopBottom2.setVisibility(View.GONE);
            } else {
                vh.layoutTopBottom2.setVisibility(View.VISIBLE);
                vh.title2.setText(category2.content);
            }
            ImageOptions.displayImage(vh.image2, category2.title, null);
            // Both images get the same row index as their tag.
            vh.image1.setTag(position);
            vh.image2.setTag(position);

            vh.numberOfImages1.setVisibility(View.GONE);
            vh.numberOfImages2.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) vh
                    .layoutTopBottom1.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) vh
                    .layoutTopBottom2.getLayoutParams();

            if (!alignBottom) {
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else {
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            }
        }

        return convertView;
    }

}
