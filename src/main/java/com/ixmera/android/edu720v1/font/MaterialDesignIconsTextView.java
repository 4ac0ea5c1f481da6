/*
 * Adds no behaviour. The three constructors pass their arguments straight to TextView, so its look
 * comes only from the layout attributes and text it is given.
 */
package com.ixmera.android.edu720v1.font;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's icon text view: its text is an icon string (material_icon_*).
 */
public class MaterialDesignIconsTextView extends TextView {

    public MaterialDesignIconsTextView(Context context) {
        super(context);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
