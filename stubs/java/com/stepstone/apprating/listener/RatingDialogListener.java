// Stand-in for AppRatingDialog's RatingDialogListener (com.stepstone.apprating.listener.RatingDialogListener).
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
