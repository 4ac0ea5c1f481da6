// Stand-in for ListViewAnimations' AnimationAdapter under its obfuscated name: fades each row in the first time it is shown.
package d.g.a.c;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class a extends d.g.a.b {

    /** The animator; its field c is the initial delay in ms. */
    public final ViewAnimator m = new ViewAnimator();

    public a(BaseAdapter decorated) {
        super(decorated);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        m.animate(position, view);
        return view;
    }

    /** Stand-in for ListViewAnimations' ViewAnimator: a fade-in per position, once. */
    public static class ViewAnimator {

        /** Initial delay in ms. */
        public int c = 150;

        private final SparseBooleanArray shown = new SparseBooleanArray();

        public void animate(int position, View view) {
            if (shown.get(position)) {
                return;
            }
            shown.put(position, true);
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(c).setDuration(300);
        }
    }
}
