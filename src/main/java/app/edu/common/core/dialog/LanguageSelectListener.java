/*
 * Dialog item listener that turns the tapped position into a language code through the list it was
 * built with, applies it, then notifies the caller.
 */
package app.edu.common.core.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.listeners.ActionCallback;
import app.survey.model.StringPair;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;

/**
 * Applies the language picked in the language dialog (its key is the code), then runs the callback.
 */
public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final ArrayList<StringPair> languages;
    public final ActionCallback callback;

    public LanguageSelectListener(Context context, ArrayList<StringPair> languages, ActionCallback callback) {
        this.context = context;
        this.languages = languages;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes languages directly, so the list must be in the same order as the dialog's
        // items.
        AppUtils.setAppLanguage(this.context, this.languages.get(which).key);
        this.callback.onAction();
    }
}
