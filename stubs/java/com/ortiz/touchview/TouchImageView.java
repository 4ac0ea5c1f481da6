// Stand-in for MikeOrtiz's TouchImageView: an ImageView that zooms by pinching and pans while zoomed.
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    /** The zoom over the fitted image (normalizedScale), 1 to 3. */
    public float k = 1.0f;

    private float panX, panY, lastX, lastY;

    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                k = Math.max(1f, Math.min(3f, k * detector.getScaleFactor()));
                f();
                return true;
            }
        });
    }

    /** fitImageToView: the image centred and fitted, then zoomed by k around the centre plus the pan. */
    public void f() {
        Drawable drawable = getDrawable();
        int width = getWidth(), height = getHeight();
        if (drawable == null || width == 0 || height == 0 || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        if (k <= 1f) {
            panX = panY = 0;
        }
        float fit = Math.min((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
        float scale = fit * k;
        float imageWidth = drawable.getIntrinsicWidth() * scale, imageHeight = drawable.getIntrinsicHeight() * scale;
        float maxX = Math.max(0, (imageWidth - width) / 2), maxY = Math.max(0, (imageHeight - height) / 2);
        panX = Math.max(-maxX, Math.min(maxX, panX));
        panY = Math.max(-maxY, Math.min(maxY, panY));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - imageWidth) / 2 + panX, (height - imageHeight) / 2 + panY);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        f();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        f();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && k > 1f && !scaleDetector.isInProgress()) {
            panX += event.getX() - lastX;
            panY += event.getY() - lastY;
            f();
        }
        lastX = event.getX();
        lastY = event.getY();
        // While zoomed, or pinching, the finger pans or zooms the image instead of paging.
        if (getParent() != null && (k > 1f || event.getPointerCount() > 1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
