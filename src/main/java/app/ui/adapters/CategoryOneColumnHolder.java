/*
 * Caches the views of a one-cell category row so getView can rebind a recycled row without looking
 * them up again.
 */
package app.ui.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class CategoryOneColumnHolder {
    public ImageView image;
    public TextView favourite;
    public TextView title;
    public TextView numberOfImages;
    public ViewGroup layoutTopBottom;
}
