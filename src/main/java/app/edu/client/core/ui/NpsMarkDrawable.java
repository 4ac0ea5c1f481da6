/*
 * Text drawable whose intrinsic size comes from measuring its string with its own TextPaint.
 * Callers change text or textPaint, then call refresh to recompute the size and request a redraw.
 * draw centres the string in whatever bounds it is given.
 */
package app.edu.client.core.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

/**
 * Draws a mark's text centred in its bounds. After changing text or the paint, call refresh.
 */
public class NpsMarkDrawable extends Drawable {

    public final Resources resources;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String text = "";
    /**
     * Both stay 0 until the first refresh, so a layout asking for the intrinsic size before then
     * sees an empty drawable.
     */
    private int width;
    private int height;

    public NpsMarkDrawable(Context context) {
        resources = context.getResources();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sizes the drawable to the text and redraws it.
     */
    public void refresh() {
        width = (int) Math.ceil(textPaint.measureText(text));
        height = (int) Math.ceil(textPaint.getFontSpacing());
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Centres the glyph box vertically: with a centre Y of 50, ascent -28 and descent 7, the
        // baseline is 50 - (-21)/2 = 60.5.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        // This also overwrites the alpha of the paint's colour, so the colour's own alpha is lost.
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
