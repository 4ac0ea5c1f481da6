/*
 * A ValueAnimator runs from 0 to 1 over 10 seconds and back, forever. Each frame scales the view
 * up to 1.2 times and shifts it right by up to 5% of its width. It starts on attach and is
 * cancelled on detach.
 */
package com.ixmera.android.edu720v1.view.kbv;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture that slowly zooms in and drifts sideways, then back, for as long as it is on screen.
 */
public class KenBurnsView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                setScaleX(1f + 0.2f * fraction);
                setScaleY(1f + 0.2f * fraction);
                // Example: at fraction 0.5 on a 400-pixel-wide view, the scale is 1.1 and the
                // shift is 10 pixels.
                setTranslationX(getWidth() * 0.05f * fraction);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before super stops frame updates on a view leaving the window.
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
