/*
 * Opens the notifications screen from the home activity when the action fires.
 */
package app.listeners;

import android.content.Intent;

import com.ixmera.android.edu720v1.HomeActivity;
import com.ixmera.android.edu720v1.NotificationsActivity;

public class HomeNotificationsAction implements ActionCallback {
    public final HomeActivity activity;

    public HomeNotificationsAction(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(this.activity, NotificationsActivity.class);

        // The home activity may not have created a progress dialog, so it is dismissed only when
        // present, before the new screen starts.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }

        this.activity.startActivity(intent);
    }
}
