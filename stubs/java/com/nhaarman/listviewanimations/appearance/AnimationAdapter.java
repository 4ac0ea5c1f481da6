// Stand-in for ListViewAnimations' AnimationAdapter (com.nhaarman.listviewanimations.appearance.AnimationAdapter): fades each row in the first time it is shown.
package com.nhaarman.listviewanimations.appearance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

public abstract class AnimationAdapter extends BaseAdapterDecorator {

    /** The animator of the rows. */
    public final ViewAnimator mViewAnimator = new ViewAnimator();

    public AnimationAdapter(BaseAdapter decorated) {
        super(decorated);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The row fades in even though setAbsListView was never called; the library's
        // AnimationAdapter throws IllegalStateException in that case.
        mViewAnimator.animate(position, view);
        return view;
    }
}
