package app.ui.dialog;

import android.view.View;

/**
 * At index 0 clicks do nothing, and each move loads that item's image.
 */
public class TravelPrevListener implements View.OnClickListener {

    public final TravelDialogHolder holder;

    public TravelPrevListener(TravelDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.currentIndex > 0) {
            holder.currentIndex--;
            ImageOptions.displayImage(holder.imageView, holder.items.get(holder.currentIndex).imageUrl, holder.imageLoadingListener);
        }
    }

}
