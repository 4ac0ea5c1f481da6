/*
 * Hosts the social dialog built by SocialDialogHolder.showSocialDialog and finishes when that
 * dialog is dismissed.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.SocialDialogHolder;

/**
 * Social log-in dialog demo with its free and premium forms. The screen closes with its dialog.
 */
public class DialogSocialActivity extends Activity implements DialogInterface.OnDismissListener {

    public SocialDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new SocialDialogHolder(this);
        holder.showSocialDialog();
        // Depends on showSocialDialog having set holder.dialog; the listener is attached after the
        // dialog has been shown.
        holder.dialog.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
