package app.network.api;

import android.content.Context;
import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;

import app.listeners.ActionCallback;
import app.ui.dialog.AppUtils;

/***
 * Clears the stored user token, runs the given callback and opens the login screen in a new task.
 */
public class LogoutRedirectChain implements ActionCallback {

    public final Context context;
    public final ActionCallback callback;

    /**
     * The chained callback must not be null, because logout calls it unconditionally.
     */
    public LogoutRedirectChain(Context context, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        AppUtils.removePreference("USER_TOKEN", context);
        Intent intent = new Intent(context, LogInPageActivity.class);
        // NEW_TASK lets a non-Activity context start the login screen. CLEAR_TASK drops the old
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Runs after the token is removed and before the login screen opens.
        callback.onAction();
        context.startActivity(intent);
    }

}
