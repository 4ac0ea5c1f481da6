/*
 * onDraw paints a full grey rim and then a blue arc over it. While spinning, the arc spans a fixed
 * 90 degrees, its start advances 10 degrees per frame, and it is redrawn every 16 ms. Otherwise
 * the arc sweeps angle degrees clockwise from the top, so angle then reads as progress.
 */
package com.ixmera.android.edu720v1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress wheel. While spinning is set, an arc runs round the rim; angle is the arc's
 * current angle in degrees.
 */
public class ProgressWheel extends View {

    public boolean spinning;
    /** Angle of the arc in degrees. */
    public int angle;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(8);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(8);
        barPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An 8-pixel inset keeps the 8-pixel stroke, which straddles the path, inside the view.
        bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        if (spinning) {
            // Example: angle 350 becomes 0, and the arc then starts at -90, the top.
            angle = (angle + 10) % 360;
            canvas.drawArc(bounds, angle - 90, 90, false, barPaint);
            // Redraws about 60 times a second until spinning is cleared.
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(bounds, -90, angle, false, barPaint);
        }
    }
}
