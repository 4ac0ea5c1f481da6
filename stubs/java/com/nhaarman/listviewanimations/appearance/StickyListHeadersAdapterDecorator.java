// Stand-in for ListViewAnimations' StickyListHeadersAdapterDecorator
// (com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator): headers come from the innermost adapter.
package com.nhaarman.listviewanimations.appearance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StickyListHeadersAdapterDecorator extends BaseAdapterDecorator implements StickyListHeadersAdapter {

    /** The animator of the headers. */
    public final ViewAnimator mViewAnimator = new ViewAnimator();

    private StickyListHeadersListViewWrapper wrapper;

    public StickyListHeadersAdapterDecorator(BaseAdapter decorated) {
        super(decorated);
    }

    public void setListViewWrapper(StickyListHeadersListViewWrapper wrapper) {
        // The wrapper is only stored here and nothing reads it, while the library's decorator
        // builds its header animator from it.
        this.wrapper = wrapper;
    }

    /** The innermost decorated adapter, the one with the headers. */
    private StickyListHeadersAdapter headers() {
        BaseAdapter adapter = mDecoratedBaseAdapter;
        while (adapter instanceof BaseAdapterDecorator) {
            adapter = ((BaseAdapterDecorator) adapter).mDecoratedBaseAdapter;
        }
        return (StickyListHeadersAdapter) adapter;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = headers().getHeaderView(position, convertView, parent);
        mViewAnimator.animate(position, view);
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        return headers().getHeaderId(position);
    }
}
