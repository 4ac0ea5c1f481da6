/*
 * Hosts one picture dialog backed by a TravelDialogHolder. onCreate stores the dialog and its
 * views in the holder and wires the previous, next and close buttons to listeners that share it.
 * It then loads the picture of the holder's current item before showing the dialog. Dismissal
 * finishes the activity.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.ImageOptions;
import app.ui.dialog.TravelDialogHolder;
import app.ui.dialog.TravelDismissListener;
import app.ui.dialog.TravelNextListener;
import app.ui.dialog.TravelPrevListener;

/**
 * Travel pictures dialog demo, paging through the travel items' pictures. The screen closes with
 * its dialog.
 */
public class DialogTravelActivity extends Activity implements DialogInterface.OnDismissListener {

    /**
     * Besides the views set in onCreate, the holder supplies items, currentIndex and
     * imageLoadingListener.
     */
    public TravelDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new TravelDialogHolder(this);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_travel);
        holder.dialog = dialog;
        holder.titleView = dialog.findViewById(R.id.dialog_travel_title);
        holder.subtitleView = dialog.findViewById(R.id.dialog_travel_subtitle);
        holder.counterView = dialog.findViewById(R.id.dialog_travel_counter);
        holder.progressBar = dialog.findViewById(R.id.dialog_travel_progress);
        holder.imageView = dialog.findViewById(R.id.dialog_travel_image);
        dialog.findViewById(R.id.dialog_travel_previous).setOnClickListener(new TravelPrevListener(holder));
        dialog.findViewById(R.id.dialog_travel_next).setOnClickListener(new TravelNextListener(holder));
        dialog.findViewById(R.id.dialog_travel_close).setOnClickListener(new TravelDismissListener(holder));
        // The first picture is loaded here because the paging listeners act only on clicks;
        // holder.items must not be empty, and currentIndex must be a valid index into it.
        ImageOptions.displayImage(holder.imageView, holder.items.get(holder.currentIndex).imageUrl, holder.imageLoadingListener);
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
