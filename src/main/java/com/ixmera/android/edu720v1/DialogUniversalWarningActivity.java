/*
 * Hosts one warning dialog backed by a UniversalWarningDialogHolder. The close mark and the OK
 * button each get their own listener over the same holder, and any dismissal finishes the
 * activity.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.UniversalWarningCloseListener;
import app.ui.dialog.UniversalWarningDialogHolder;
import app.ui.dialog.UniversalWarningDismissListener;

/**
 * Warning dialog demo with a close mark and an OK button. The screen closes with its dialog.
 */
public class DialogUniversalWarningActivity extends Activity implements DialogInterface.OnDismissListener {

    public UniversalWarningDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new UniversalWarningDialogHolder(this);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_universal_warning);
        holder.dialog = dialog;
        holder.titleView = dialog.findViewById(R.id.dialog_universal_warning_title);
        holder.messageView = dialog.findViewById(R.id.dialog_universal_warning_message);
        // Close and OK use separate listener classes; both reach the same dialog and views through
        // the holder.
        dialog.findViewById(R.id.dialog_universal_warning_close).setOnClickListener(new UniversalWarningCloseListener(holder));
        dialog.findViewById(R.id.dialog_universal_warning_ok).setOnClickListener(new UniversalWarningDismissListener(holder));
        // Registered just before show, so it covers both button paths and a back-key cancel.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
