/*
 * Keeps the travel dialog's views and a position within its items for the next and previous
 * listeners, which move currentIndex and load the image for that item. The shared loading listener
 * hides the progress bar whether the image loads or fails.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixmera.android.edu720v1.DialogTravelActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import app.survey.model.Item;

import java.util.ArrayList;

public class TravelDialogHolder {

    public DialogTravelActivity activity;
    public TextView titleView,
            subtitleView,
            counterView;
    public ProgressBar progressBar;
    public ImageView imageView;
    public Dialog dialog;
    public ArrayList<Item> items;
    /**
     * The index of the item now shown, which the next and previous listeners move only within the
     * list's bounds.
     */
    public int currentIndex;
    // Hides the progress bar once the image has loaded or failed to load
    public SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            progressBar.setVisibility(View.GONE);
        }
    };

    public TravelDialogHolder(DialogTravelActivity activity) {
        this.activity = activity;
        items = AppUtils.getTravelItems();
        // Starts at the first item, and the constructor itself loads no image.
        currentIndex = 0;
    }

}
