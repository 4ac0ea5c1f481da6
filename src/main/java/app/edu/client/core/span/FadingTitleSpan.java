/*
 * Scales the span colour's alpha by fraction on every draw.
 */
package app.edu.client.core.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

/**
 * Text colour whose opacity follows fraction: 0 is invisible, 1 the full colour.
 */
public class FadingTitleSpan extends ForegroundColorSpan {

    /**
     * Starts at 0, so the text is invisible until it is set.
     */
    public float fraction;

    public FadingTitleSpan(int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = getForegroundColor();
        // Example: an opaque colour, alpha 255, with fraction 0.5 gives (int) 127.5 = 127.
        ds.setColor(Color.argb((int) (Color.alpha(color) * fraction), Color.red(color), Color.green(color), Color.blue(color)));
    }
}
