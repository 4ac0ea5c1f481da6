/*
 * Turns a press and hold on a view into a stream of clicks. onTouch starts and stops a
 * self-rescheduling Runnable, and touchedView keeps the view between events so each repeated click
 * reports it. Example: initialDelay 400 and repeat 100 give clicks at 0, 400, 500 and 600 ms until
 * release.
 */
package app.listeners.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Clicks once when the view is pressed, again after initialDelay milliseconds, and then every
 * repeat milliseconds until the touch is lifted or cancelled.
 */
public class RepeatTouchListener implements View.OnTouchListener {
    public final int initialDelay;
    public final int repeat;
    public final OnClickListener clickListener;
    /**
     * Bound to the main looper, so repeated clicks run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View touchedView;

    public final Runnable repeatClick = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, repeat);
            clickListener.onClick(touchedView);
        }
    };

    public RepeatTouchListener(int initialDelay, int repeat, OnClickListener clickListener) {
        this.initialDelay = initialDelay;
        this.repeat = repeat;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any leftover run, so a new press never leaves two chains posting at once.
                handler.removeCallbacks(repeatClick);
                touchedView = view;
                view.setPressed(true);
                handler.postDelayed(repeatClick, initialDelay);
                clickListener.onClick(view);
                // Returning true on press keeps the gesture, so the view also receives the later
                // up or cancel event that stops the repeats.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatClick);
                view.setPressed(false);
                touchedView = null;
                return true;
            default:
                return false;
        }
    }
}
