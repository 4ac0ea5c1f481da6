// Stand-in for ListViewAnimations' StickyListHeadersAdapterDecorator under its obfuscated name: headers come from the innermost adapter.
package d.g.a.c;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class c extends d.g.a.b implements o.a.a.h_2 {

    /** The header animator; its field c is the initial delay in ms. */
    public final a.ViewAnimator n = new a.ViewAnimator();

    private d.g.a.e.e_2 wrapper;

    public c(BaseAdapter decorated) {
        super(decorated);
    }

    /** setListViewWrapper. */
    public void a(d.g.a.e.e_2 wrapper) {
        this.wrapper = wrapper;
    }

    /** The innermost decorated adapter, the one with the headers. */
    private o.a.a.h_2 headers() {
        BaseAdapter adapter = k;
        while (adapter instanceof d.g.a.b) {
            adapter = ((d.g.a.b) adapter).k;
        }
        return (o.a.a.h_2) adapter;
    }

    @Override
    public View d(int position, View convertView, ViewGroup parent) {
        View view = headers().d(position, convertView, parent);
        n.animate(position, view);
        return view;
    }

    @Override
    public long e(int position) {
        return headers().e(position);
    }
}
