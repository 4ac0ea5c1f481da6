/*
 * Hides the soft keyboard when the mark screen is touched while some view holds focus.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ixmera.android.edu720v1.NpsMarkActivity;

public class NpsMarkTouchListener implements View.OnTouchListener {
    public final NpsMarkActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.getCurrentFocus() == null) {
            // Returning false when nothing has focus leaves the touch for other handlers.
            return false;
        }
        NpsMarkActivity.hideKeyboard(activity);
        // The touch is consumed once the keyboard has been hidden.
        return true;
    }

    public NpsMarkTouchListener(NpsMarkActivity activity) {
        this.activity = activity;
    }
}
