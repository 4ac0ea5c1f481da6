package com.ixmera.android.edu720v1;

import android.content.Intent;

import app.ui.dialog.AppUtils;

import java.util.HashMap;

import n.b;
import n.d_2;
import n.n_2;

    /**
     * Handles the repeated submitVisitTest request. This is the last attempt, and no further refresh
     * happens from here.
     */
    public class PollRetryCallback implements d_2<HashMap<String, Object>> {

        public final PollTokenCallback pollTokenCallback;

        public PollRetryCallback(PollTokenCallback pollTokenCallback) {
            this.pollTokenCallback = pollTokenCallback;
        }

        @Override
        public void a(final b<HashMap<String, Object>> call, Throwable throwable) {
            AppUtils.showWarningDialog(pollTokenCallback.pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollTokenCallback.pollLoadCallback.activity.getResources().getString(R.string.edu_error),
                    pollTokenCallback.pollLoadCallback.activity);

            Intent intent = new Intent(pollTokenCallback.pollLoadCallback.activity, HomeActivity.class);
            pollTokenCallback.pollLoadCallback.activity.startActivity(intent);
            pollTokenCallback.pollLoadCallback.activity.finish();
        }

        @Override
        public void b(final b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) {
            // A rejected repeat ends the screen as a failed one does.
            if (!response.b()) {
                a(call, null);
            }
        }

    }
