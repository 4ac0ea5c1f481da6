// Stand-in for ListViewAnimations' StickyListHeadersAdapterDecorator
// (com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator): headers come from the innermost adapter.
package com.nhaarman.listviewanimations.appearance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

public class StickyListHeadersAdapterDecorator extends BaseAdapterDecorator implements o.a.a.h_2 {

    /** The animator of the headers. */
    public final ViewAnimator mViewAnimator = new ViewAnimator();

    private StickyListHeadersListViewWrapper wrapper;

    public StickyListHeadersAdapterDecorator(BaseAdapter decorated) {
        super(decorated);
    }

    public void setListViewWrapper(StickyListHeadersListViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** The innermost decorated adapter, the one with the headers. */
    private o.a.a.h_2 headers() {
        BaseAdapter adapter = mDecoratedBaseAdapter;
        while (adapter instanceof BaseAdapterDecorator) {
            adapter = ((BaseAdapterDecorator) adapter).mDecoratedBaseAdapter;
        }
        return (o.a.a.h_2) adapter;
    }

    @Override
    public View d(int position, View convertView, ViewGroup parent) {
        View view = headers().d(position, convertView, parent);
        mViewAnimator.animate(position, view);
        return view;
    }

    @Override
    public long e(int position) {
        return headers().e(position);
    }
}
