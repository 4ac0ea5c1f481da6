package app.listeners;

/**
 * Runs its callback, when there is one, on a dialog button.
 */
public class HtmlClickListener extends PositiveClickListener {
    public HtmlClickListener(ActionCallback callback) {
        super(callback);
    }
}
