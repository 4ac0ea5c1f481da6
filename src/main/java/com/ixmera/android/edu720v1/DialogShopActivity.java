/*
 * Hosts a single filter dialog. onCreate fills a ShopDialogHolder with the dialog, its header and
 * four check boxes, makes the holder the click listener of each box, and gives the close button a
 * ShopDismissListener. Dismissing the dialog finishes the activity.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.ui.dialog.ShopDialogHolder;
import app.ui.dialog.ShopDismissListener;

/**
 * Shop filter dialog demo: four check boxes that toggle on tap. The screen closes with its
 * dialog.
 */
public class DialogShopActivity extends Activity implements DialogInterface.OnDismissListener {

    public ShopDialogHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        holder = new ShopDialogHolder(this);
        Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        dialog.setContentView(R.layout.dialog_shop);
        holder.dialog = dialog;
        holder.headerView = dialog.findViewById(R.id.dialog_shop_header);
        holder.checkBox1 = dialog.findViewById(R.id.dialog_shop_check1);
        holder.checkBox2 = dialog.findViewById(R.id.dialog_shop_check2);
        holder.checkBox3 = dialog.findViewById(R.id.dialog_shop_check3);
        holder.checkBox4 = dialog.findViewById(R.id.dialog_shop_check4);
        // The holder itself handles the clicks of all four boxes and receives the clicked view
        // each time.
        holder.checkBox1.setOnClickListener(holder);
        holder.checkBox2.setOnClickListener(holder);
        holder.checkBox3.setOnClickListener(holder);
        holder.checkBox4.setOnClickListener(holder);
        dialog.findViewById(R.id.dialog_shop_close).setOnClickListener(new ShopDismissListener(holder));
        // Any dismissal ends the screen, not only a tap on the close button.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
