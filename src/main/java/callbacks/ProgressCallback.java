/*
 * Callbacks a long task uses to report progress with a message, completion or cancellation.
 */
package callbacks;

public interface ProgressCallback {
    void onCancel();
    void onDone();
    void onProgress(int value, String message);
}
