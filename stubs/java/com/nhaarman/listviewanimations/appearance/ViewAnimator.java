// Stand-in for ListViewAnimations' ViewAnimator (com.nhaarman.listviewanimations.appearance.ViewAnimator): a fade-in per position, once.
package com.nhaarman.listviewanimations.appearance;

import android.util.SparseBooleanArray;
import android.view.View;

public class ViewAnimator {

    /** Initial delay in ms. */
    public int mInitialDelayMillis = 150;

    private final SparseBooleanArray shown = new SparseBooleanArray();

    public void animate(int position, View view) {
        if (shown.get(position)) {
            return;
        }
        shown.put(position, true);
        view.setAlpha(0f);
        // Every row waits the same delay, while the library also staggers rows that appear
        // together.
        view.animate().alpha(1f).setStartDelay(mInitialDelayMillis).setDuration(300);
    }
}
