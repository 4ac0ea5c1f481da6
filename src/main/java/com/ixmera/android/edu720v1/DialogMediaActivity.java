/*
 * Screen that exists only to host one rating dialog. onCreate builds the dialog, stores the dialog
 * and its views in a RatingDialogHolder, and wires the rating bar, submit and close listeners to
 * that holder before showing it. Closing the dialog by any route finishes the activity through
 * onDismiss.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.RatingChangeListener;
import app.ui.dialog.RatingDialogHolder;
import app.ui.dialog.RatingDismissListener;
import app.ui.dialog.RatingSubmitClickListener;

/**
 * Media rating dialog demo: stars and a comment, each change and the submit shown as a toast.
 * The screen closes with its dialog.
 */
public class DialogMediaActivity extends Activity implements DialogInterface.OnDismissListener {

    /**
     * Shared by all three listeners; its dialog and view fields are set in onCreate before the
     * dialog is shown, so they are filled before any listener can fire.
     */
    public RatingDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new RatingDialogHolder(this);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_media);
        dialog.getWindow().setWindowAnimations(R.style.RatingDialogAnimation);
        holder.dialog = dialog;
        holder.titleView = dialog.findViewById(R.id.dialog_media_title);
        holder.subtitleView = dialog.findViewById(R.id.dialog_media_subtitle);
        holder.imageView = dialog.findViewById(R.id.dialog_media_image);
        holder.ratingBar = dialog.findViewById(R.id.dialog_media_rating);
        holder.commentField = dialog.findViewById(R.id.dialog_media_comment);
        holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(holder));
        dialog.findViewById(R.id.dialog_media_submit).setOnClickListener(new RatingSubmitClickListener(holder));
        dialog.findViewById(R.id.dialog_media_close).setOnClickListener(new RatingDismissListener(holder));
        // Set before show so every dismissal, from the close button or a back-key cancel, ends the
        // activity.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
