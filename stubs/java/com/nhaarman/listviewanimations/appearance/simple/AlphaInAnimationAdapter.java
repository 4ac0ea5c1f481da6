// Stand-in for ListViewAnimations' AlphaInAnimationAdapter (com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter).
package com.nhaarman.listviewanimations.appearance.simple;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.appearance.AnimationAdapter;

public class AlphaInAnimationAdapter extends AnimationAdapter {

    public AlphaInAnimationAdapter(BaseAdapter decorated) {
        super(decorated);
    }
}
