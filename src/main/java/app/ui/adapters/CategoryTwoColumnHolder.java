/*
 * Caches the views of both cells of a two-cell category row, with suffix 1 for the first item and
 * 2 for the second, so recycled rows rebind without repeated lookups.
 */
package app.ui.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryTwoColumnHolder {
    public ImageView image1;
    public TextView favourite1;
    public TextView title1;
    public TextView numberOfImages1;
    public ViewGroup layoutTopBottom1;
    public ImageView image2;
    public TextView favourite2;
    public TextView title2;
    public TextView numberOfImages2;
    public ViewGroup layoutTopBottom2;
}
