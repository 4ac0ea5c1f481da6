// Stand-in for androidx's PagerAdapter (androidx.viewpager.widget.PagerAdapter, an AAR).
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * No notifyDataSetChanged here, unlike androidx.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for position to the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
