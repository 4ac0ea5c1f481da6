// Stand-in for ListViewAnimations' AlphaInAnimationAdapter under its obfuscated name.
package d.g.a.c.e;

import android.widget.BaseAdapter;

public class a extends d.g.a.c.a {

    public a(BaseAdapter decorated) {
        super(decorated);
    }
}
