/*
 * Renders leaderboard entries as list rows showing name, organization and eei. The current entry
 * gets a green background, and entries flagged top or bottom show an up or down chevron. swapItems
 * and onDismiss change the entries list in place, and getView reads it by position. Recycled rows
 * are fully rebound: the background colour and the icon text are set on every path, so nothing
 * carries over from the entry a row showed before.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixmera.android.edu720v1.R;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.survey.model.Position;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.OnDismissCallback;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.undo.UndoAdapter;
import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

public class LeaderboardAdapter extends BaseAdapter
       implements Swappable, UndoAdapter, OnDismissCallback, View.OnClickListener {

	public Context context;
	
    /**
     * Held by reference; the adapter changes it on swap and dismiss.
     */
    public ArrayList<Position> entries;
    public LayoutInflater inflater;

    public LeaderboardAdapter(Context context, ArrayList<Position> entries, boolean animateInArea) { 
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
		// An entry's id is its hashCode, so, together with hasStableIds, the id follows the entry
		// across swaps.
		return entries.get(position).hashCode();
	}

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaderboardViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.leaderboard_list_item, parent, false);
            viewHolder = new LeaderboardViewHolder();
            viewHolder.background = convertView.findViewById(R.id.backgroundLinearLayout);
            viewHolder.name = convertView.findViewById(R.id.rankingNameTextView);
            viewHolder.organization = convertView.findViewById(R.id.rankingOrganizationTextView);
            viewHolder.eei = convertView.findViewById(R.id.rankingEeiTextView);
            viewHolder.positionIcon = convertView.findViewById(R.id.positionIndicatorIconTextView);
            
            // The holder is tagged on the background view as well as on the row, so it can be
            // reached from either.
            viewHolder.background.setTag(viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LeaderboardViewHolder) convertView.getTag(); 
        }

        Position employee = entries.get(position);
        viewHolder.name.setText(employee.name);
        viewHolder.eei.setText(employee.eei);
        viewHolder.organization.setText(employee.organization);
        // Each branch sets a colour, so a recycled row never keeps the current-entry highlight.
        if(employee.current){
            viewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.material_green_300));
            viewHolder.positionIcon.setText("");
        } else {
            viewHolder.background.setBackgroundColor(context.getResources().getColor(R.color.home_upper_color));
        }
        // The chain below always writes the icon. An entry flagged both top and bottom shows the
        // up chevron.
        if(employee.top){
        	   viewHolder.positionIcon.setText(context.getResources().getString(R.string.material_icon_chevron_up));
        } else if(employee.bottom){
        	   viewHolder.positionIcon.setText(context.getResources().getString(R.string.material_icon_chevron_down));
        } else {
            // A recycled row drops the chevron of the entry it showed before.
            viewHolder.positionIcon.setText("");
        }
        
        return convertView;
    }

    @Override
    public void swapItems(int oldPosition, int newPosition) {
    	Collections.swap(entries, oldPosition, newPosition);
    }

    @Override
    public void onDismiss(ViewGroup viewGroup, int[] reverseSortedPositions) {
        for (int position : reverseSortedPositions) {
        	// Positions come highest first, so earlier removals do not shift the ones still to
        	// come.
        	entries.remove(position);
        }
    }

    @Override
    public View getUndoClickView(View v) {
        return v.findViewById(R.id.undo_button);
    }

    @Override
    public View getUndoView(int i, View v, ViewGroup viewGroup) {
        // Reuses a passed-in undo view and inflates the undo layout only when none is given.
        View undoView = v;
        if (undoView == null) {
            undoView = LayoutInflater.from(context).inflate(R.layout.list_item_undo_view, viewGroup, false);
        }
        return undoView;
    }
    
    /**
     * Caches the row's child views and is stored as the tag of both the row and its background.
     */
    public static class LeaderboardViewHolder {
    	public LinearLayout background;
    	public RobotoTextView name;
    	public RobotoTextView organization;
    	public RobotoTextView eei;
    	public MaterialDesignIconsTextView positionIcon;
	}

	@Override
	public void onClick(View v) {
		
	}
}
