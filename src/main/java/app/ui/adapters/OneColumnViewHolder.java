/*
 * Caches one category row's image, caption, image count and caption block for reuse.
 */
package app.ui.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class OneColumnViewHolder {
	
    public ImageView image;
    public TextView title;
    public TextView numberOfImages;
    public ViewGroup layoutTopBottom;

}
