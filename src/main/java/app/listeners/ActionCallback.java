/*
 * A no-argument hook that listeners and dialogs call back into.
 */
package app.listeners;

/**
 * An action run when the user answers a dialog or a step finishes.
 */
public interface ActionCallback {
    void onAction();
}
