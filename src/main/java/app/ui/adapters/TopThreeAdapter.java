/*
 * Renders leaderboard entries as ranked rows showing a number, name, organization and eei, using
 * the top-three row layout. The rank is not stored on an entry but is taken from its list
 * position, so swapping or dismissing entries renumbers the rows on the next bind. swapItems and
 * onDismiss change the entries list in place, and row views are reused through a holder kept as
 * the view's tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.survey.model.Position;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

public class TopThreeAdapter extends BaseAdapter
       implements Swappable, UndoAdapter, OnDismissCallback {

	public Context context;
	
    public ArrayList<Position> entries;
    public LayoutInflater inflater;

    public TopThreeAdapter(Context context, ArrayList<Position> entries, boolean filldheading) { 
        this.context = context;
    	this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are each entry's hashCode, matching the stable-ids claim below, so an entry keeps
		// its id when it is moved.
		return entries.get(position).hashCode();
	}

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopThreeViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_top_three_list_item, parent, false);
            viewHolder = new TopThreeViewHolder();
            viewHolder.background = convertView.findViewById(R.id.backgroundLinearLayout);
            viewHolder.name = convertView.findViewById(R.id.rankingNameTextView);
            viewHolder.organization = convertView.findViewById(R.id.rankingOrganizationTextView);
            viewHolder.eei = convertView.findViewById(R.id.rankingEeiTextView);
            viewHolder.rank = convertView.findViewById(R.id.rankTextView);
            
            viewHolder.background.setTag(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopThreeViewHolder) convertView.getTag(); 
        }

        Position employee = entries.get(position);
        // Ranks are 1-based: position 0 shows 1 and position 2 shows 3.
        viewHolder.rank.setText(String.valueOf(position + 1));
        viewHolder.name.setText(employee.name);
        viewHolder.eei.setText(employee.eei);
        viewHolder.organization.setText(employee.organization);
        
        return convertView;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
    	// Swapping positions 0 and 1 also swaps the ranks they show, because rank follows
    	// position.
    	Collections.swap(entries, oldPosition, newPosition);
    }

    @Override
    public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
        // Positions come in descending order, so each removal leaves the rest valid.
        for (int position : reverseSortedPositions) {
        	entries.remove(position);
        }
    }

    @Override
    public View getUndoClickView(View v) {
        return v.findViewById(R.id.undo_button);
    }

    @Override
    public View getUndoView(int i, View v, ViewGroup viewGroup) {
        // Reuses the given undo view or inflates a new one.
        View undoView = v;
        if (undoView == null) {
            undoView = LayoutInflater.from(context).inflate(R.layout.list_item_undo_view, viewGroup, false);
        }
        return undoView;
    }
    
    /**
     * Holds the row's child views and is stored as the tag of both the row and its background.
     */
    public static class TopThreeViewHolder {
    	public LinearLayout background;
    	public RobotoTextView name;
    	public RobotoTextView organization;
    	public RobotoTextView eei;
    	public RobotoTextView rank;
	}
}
