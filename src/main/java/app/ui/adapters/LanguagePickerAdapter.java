/*
 * Shows language entries as list rows with a name and a flag, and lets a list-view animation
 * library reorder them and swipe-dismiss them. Each operation acts directly on the languages list
 * passed in: getView reads it by position, swapItems exchanges two entries and onDismiss removes
 * entries. Row views are recycled through a holder kept as the view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.survey.model.StringPair;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

public class LanguagePickerAdapter extends BaseAdapter
        implements Swappable, UndoAdapter, OnDismissCallback {
	
	public Context context;
	
    public ArrayList<StringPair> languages;
    public LayoutInflater inflater;

    public LanguagePickerAdapter(Context context, ArrayList<StringPair> languages) { 
        this.context = context;
    	this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

	@Override
	public Object getItem(int position) {
		return languages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the pair's hashCode, so with stable ids reported, a row's id follows its
		// entry through swaps and removals.
		return languages.get(position).hashCode();
	}

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LanguageViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.language_picker_list_item, parent, false);
            viewHolder = new LanguageViewHolder();
            viewHolder.flagImage = convertView.findViewById(R.id.language_flag_igon);
            viewHolder.languageName = convertView.findViewById(R.id.language_name);
            
            viewHolder.languageName.setTag(position);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LanguageViewHolder) convertView.getTag(); 
        }

        StringPair language = languages.get(position);
        viewHolder.languageName.setText(language.value);
        // The flag drawable is looked up by the language key
        viewHolder.flagImage.setImageResource(context.getResources().getIdentifier(language.key, "drawable", "com.ixmera.android.edu720v1"));
		
        // Rebinding refreshes the position tag, because a recycled row may have held another
        // index.
        viewHolder.languageName.setTag(position);
        
        return convertView;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
    	Collections.swap(languages, oldPosition, newPosition);
    }

    @Override
    public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Positions arrive highest first, so each removal leaves the lower indices still to be
        // removed valid. For [3, 1], removing 3 does not shift 1.
        for (int position : reverseSortedPositions) {
        	languages.remove(position);
        }
    }

    @Override
    public View getUndoClickView(View v) {
        return v.findViewById(R.id.undo_button);
    }

    @Override
    public View getUndoView(int i, View v, ViewGroup viewGroup) {
        // Reuses the passed view when one is given; otherwise it inflates the undo layout, whose
        // undo_button getUndoClickView looks up.
        View undoView = v;
        if (undoView == null) {
            undoView = LayoutInflater.from(context).inflate(R.layout.list_item_undo_view, viewGroup, false);
        }
        return undoView;
    }
    
    /**
     * Caches the row's flag and name views so getView need not search the layout on each bind.
     */
    public static class LanguageViewHolder {
    	public ImageView flagImage;
    	public RobotoTextView languageName;
    }
}
