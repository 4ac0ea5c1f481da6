/*
 * Moves to the next travel item and loads its image. It does nothing on the last item or on an
 * empty list, so with 3 items the index stops at 2.
 */
package app.ui.dialog;

import android.view.View;

public class TravelNextListener implements View.OnClickListener {

    public final TravelDialogHolder holder;

    public TravelNextListener(TravelDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.currentIndex < holder.items.size() - 1) {
            holder.currentIndex++;
            ImageOptions.displayImage(holder.imageView, holder.items.get(holder.currentIndex).imageUrl, holder.imageLoadingListener);
        }
    }

}
