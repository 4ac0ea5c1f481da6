/*
 * Hosts one message dialog whose OK button dismisses it through a UniversalInfoDismissListener
 * sharing the holder; that dismissal then finishes the activity.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.UniversalInfoDialogHolder;
import app.ui.dialog.UniversalInfoDismissListener;

/**
 * Information dialog demo. The screen closes with its dialog.
 */
public class DialogUniversalInfoActivity extends Activity implements DialogInterface.OnDismissListener {

    public UniversalInfoDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new UniversalInfoDialogHolder(this);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_universal_info);
        // The holder keeps the dialog so its listener can dismiss it; messageView is stored, but
        // this class writes no text to it.
        holder.dialog = dialog;
        holder.messageView = dialog.findViewById(R.id.dialog_universal_info_message);
        dialog.findViewById(R.id.dialog_universal_info_ok).setOnClickListener(new UniversalInfoDismissListener(holder));
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
