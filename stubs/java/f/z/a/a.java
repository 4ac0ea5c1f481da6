// Stand-in for androidx's PagerAdapter (an AAR) under its obfuscated name.
package f.z.a;

import android.view.View;
import android.view.ViewGroup;

public abstract class a {

    /** getCount. */
    public abstract int c();

    /** isViewFromObject. */
    public abstract boolean f(View view, Object object);

    /** instantiateItem: adds the page for position to the container and returns its key. */
    public abstract Object e(ViewGroup container, int position);

    /** destroyItem. */
    public abstract void a(ViewGroup container, int position, Object object);
}
