/*
 * Logs the user out when triggered: onAction first removes the stored token preference, then
 * starts the login activity.
 */
package app.network.api;

import android.content.Context;
import android.content.Intent;

import com.ixmera.android.edu720v1.LogInPageActivity;

import app.listeners.ActionCallback;
import app.ui.dialog.AppUtils;

/***
 * Clears the stored user token and opens the login screen.
 */
public class LogoutRedirect implements ActionCallback {

    public final Context context;

    public LogoutRedirect(Context context) {
        this.context = context;
    }

    @Override
    public void onAction() {
        AppUtils.removePreference("USER_TOKEN", context);
        Intent intent = new Intent(context, LogInPageActivity.class);
        // NO_HISTORY keeps login off the back stack once left; CLEAR_TOP closes activities above
        // an existing login instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
