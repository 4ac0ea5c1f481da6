package app.listeners;

/**
 * Runs its callback, when there is one, on a dialog button.
 */
public class MessageClickListener extends PositiveClickListener {
    public MessageClickListener(ActionCallback callback) {
        super(callback);
    }
}
