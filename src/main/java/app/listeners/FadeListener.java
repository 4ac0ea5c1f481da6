/*
 * Animator listener that sets a view's visibility once its fade finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Gives the view its final visibility when the fade ends.
 */
public class FadeListener extends AnimatorListenerAdapter {
    public final View view;
    public final int visibilityFlag;

    public FadeListener(View view, int visibilityFlag) {
        this.view = view;
        this.visibilityFlag = visibilityFlag;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Cancelling an animator also calls onAnimationEnd, so a cancelled fade still sets this
        // visibility.
        view.setVisibility(visibilityFlag);
    }
}
