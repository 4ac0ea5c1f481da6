package app.edu.common.core.adapter;

import android.content.Context;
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

/**
 * Lists the photos of one gallery category: the picture from the slide's title (a URL) with its
 * caption (content) laid over its top or bottom edge.
 */
public class GalleryListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<Slide> items;
    public boolean layoutOnTop;

    public GalleryListAdapter(Context context, ArrayList<Slide> items, boolean layoutOnTop) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.layoutOnTop = layoutOnTop;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_gallery, parent, false);
        }
        Slide slide = items.get(position);
        ((TextView) convertView.findViewById(R.id.list_item_gallery_title)).setText(slide.content);
        ImageOptions.displayImage((ImageView) convertView.findViewById(R.id.list_item_gallery_image), slide.title, null);
        View caption = convertView.findViewById(R.id.layout_top_bottom_1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) caption.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, layoutOnTop ? 0 : RelativeLayout.TRUE);
        caption.setLayoutParams(params);
        return convertView;
    }
}
