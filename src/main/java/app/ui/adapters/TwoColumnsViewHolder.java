/*
 * Caches the views of a two-slide row: fields ending in 1 show slide 2p, and fields ending in 2
 * show slide 2p+1.
 */
package app.ui.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class TwoColumnsViewHolder {
	
    public ImageView image1;
    public TextView title1;
    public TextView numberOfImages1;
    public ViewGroup layoutTopBottom1;
    
    public ImageView image2;
    public TextView title2;
    public TextView numberOfImages2;
    public ViewGroup layoutTopBottom2;

}
