/*
 * Links each easing curve to the class that computes it; BACK_OUT, the only constant, maps to
 * EasingEvaluator.
 */
package easing;

/**
 * Easing curves, each with the evaluator class that computes it.
 */
public enum EasingType {
    BACK_OUT(EasingEvaluator.class);

    public final Class<? extends EasingEvaluator> evaluatorClass;

    EasingType(Class<? extends EasingEvaluator> evaluatorClass) {
        this.evaluatorClass = evaluatorClass;
    }
}
