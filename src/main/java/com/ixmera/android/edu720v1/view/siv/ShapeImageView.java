/*
 * An ImageView subclass that adds no drawing or state of its own: each of its three constructors
 * passes its arguments straight to the matching ImageView constructor, so it behaves as a plain
 * ImageView.
 */
package com.ixmera.android.edu720v1.view.siv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view for shaped pictures (the profile picture and the education badge).
 */
public class ShapeImageView extends ImageView {

    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
