/*
 * A TypeEvaluator for Number values: evaluate runs the animation fraction through a back-out curve
 * and interpolates between start and end as floats, so every result is a boxed Float.
 */
package easing;

import android.animation.TypeEvaluator;

/**
 * Eases a number out past its end value and back; amount is how far it overshoots.
 */
public class EasingEvaluator implements TypeEvaluator<Number> {
    public final float amount;

    public EasingEvaluator(float amount) {
        this.amount = amount;
    }

    @Override
    public Number evaluate(float fraction, Number startValue, Number endValue) {
        float t = fraction - 1;
        // With t = fraction - 1 the curve is 0 at fraction 0 and 1 at fraction 1, and in between
        // it can pass 1; for example, amount 1 and fraction 0.75 give t = -0.25 and eased = 0.0625
        // * 0.5 + 1 = 1.03125, so animating from 0 to 100 yields 103.125.
        float eased = t * t * ((amount + 1) * t + amount) + 1;
        return startValue.floatValue() + eased * (endValue.floatValue() - startValue.floatValue());
    }
}
