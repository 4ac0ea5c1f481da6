package app.listeners;

/**
 * Runs its callback, when there is one, on a dialog button.
 */
public class NegativeClickListener extends PositiveClickListener {
    public NegativeClickListener(ActionCallback callback) {
        super(callback);
    }
}
