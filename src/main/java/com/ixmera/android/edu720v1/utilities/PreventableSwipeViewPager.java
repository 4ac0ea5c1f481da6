/*
 * Both touch entry points consult isAllowed first. isAllowed records the touch-down x and checks
 * each move against it. A refused move is neither intercepted from the children nor passed to
 * ViewPager's own handling, so the drag does not move the pages.
 */
package com.ixmera.android.edu720v1.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Slide pager that can refuse backward swipes. While reverse sliding is off, a finger that moves
 * right of where it went down is not followed, so the pager only pages forward.
 */
public class PreventableSwipeViewPager extends ViewPager {

    public boolean canSlideReverse = true;

    /**
     * X of the last touch-down; moves are compared with it.
     */
    public float downX;

    public PreventableSwipeViewPager(Context context) {
        super(context);
    }

    public PreventableSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlideReverse(boolean canSlideReverse) {
        this.canSlideReverse = canSlideReverse;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A refused event is reported as consumed without reaching ViewPager, so the page stays
        // put.
        return !isAllowed(ev) || super.onTouchEvent(ev);
    }

    /**
     * False for a move backwards (to the right of the touch-down point) while reverse sliding is
     * off.
     */
    public boolean isAllowed(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Example with reverse sliding off: after a touch-down at x=300, a move to 320 is refused
        // and a move to 280 passes. Down, up and cancel events always pass.
        return canSlideReverse || ev.getActionMasked() != MotionEvent.ACTION_MOVE || ev.getX() <= downX;
    }
}
