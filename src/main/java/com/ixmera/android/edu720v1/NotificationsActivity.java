/*
 * Shows the user's notifications fetched from the server. onCreate wires the views, reads the
 * stored token, opens a progress dialog and enqueues the notifications request.
 * NotificationsLoadCallback later passes the parsed body to showNotifications. That method turns
 * each entry into a Detail, appends it to the shared notifications list and builds the animated
 * sticky-header adapter chain. It also dismisses the progress dialog opened in onCreate. A
 * configuration change re-applies the stored app language to the cancel label.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import app.network.api.NotificationsApi;
import app.network.api.UserApi;
import app.survey.model.Detail;
import app.ui.adapters.NotificationAdapter;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotificationsActivity extends Activity {

    /**
     * Only ever appended to, never cleared, so calling showNotifications twice would show every
     * entry twice.
     */
    public ArrayList<Detail> notifications = new ArrayList<>();
    public RobotoTextView cancelText;
    public StickyListHeadersListView notificationsList;
    public ProgressDialog progressDialog;

    public void showNotifications(HashMap<String, Object> data) {

        // The body must hold a "notifications" list; if the key is missing, the for-each throws a
        // NullPointerException.
        for (Map notificationObj : (ArrayList<Map>) data.get("notifications")) {
            Detail notificationBean = new Detail();
            // Parsed JSON numbers arrive here as Double, so the id is unboxed and truncated, e.g.
            // 17.0 becomes 17.
            notificationBean.id = (int) ((Double) notificationObj.get("id")).doubleValue();
            notificationBean.createdAt = (String) notificationObj.get("kreirano");
            notificationBean.title = (String) notificationObj.get("naslov");
            notificationBean.content = (String) notificationObj.get("sadrzaj");
            if (notificationObj.get("obavezno_procitati") != null) {
                ((String) notificationObj.get("obavezno_procitati")).equals("D");
            }
            notificationBean.url = (String) notificationObj.get("file_path");
            notifications.add(notificationBean);
        }

        notificationsList.setBackgroundResource(R.color.home_upper_color);

        // Three layers wrap the list: the NotificationAdapter rows, an alpha fade-in animation,
        // and the sticky-header decorator, which is bound to the list view through the wrapper.
        final NotificationAdapter adapter = new NotificationAdapter(NotificationsActivity.this, notifications);
        AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);

        StickyListHeadersAdapterDecorator stickyListAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
        stickyListAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(notificationsList));
        // Animation timings
        animationAdapter.mViewAnimator.mInitialDelayMillis = 450;
        stickyListAdapter.mViewAnimator.mInitialDelayMillis = 100;
        // Both animation delays are set before the adapter is attached, so they already apply to
        // the first rows shown.
        notificationsList.setAdapter(stickyListAdapter);

        // Relies on onCreate having assigned progressDialog before the request was enqueued.
        progressDialog.dismiss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A null preference means no language was stored, and the label keeps its current text.
        Object appLang = AppUtils.getPreference("APP_LANGUAGE_KEY", NotificationsActivity.this);

        if (appLang != null) {
            Resources resources = AppUtils.setAppLanguage(NotificationsActivity.this, appLang.toString());
            cancelText.setText(resources.getString(R.string.education_cancel));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        // Assigned in onCreate, which onConfigurationChanged depends on when it relabels this
        // view.
        cancelText = findViewById(R.id.list_cancel);

        //Redirect to home screen when clicked on cancel_text in action bar
        cancelText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NotificationsActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        notificationsList = findViewById(R.id.activity_stickylistheaders_notifications);

        // Get the stored user token
        String userToken = (String) AppUtils.getPreference("USER_TOKEN", NotificationsActivity.this);

        // The returned dialog is kept in the field so that showNotifications and the callback can
        // dismiss it.
        progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, NotificationsActivity.this);

        // Load notifications from the server
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().
                create(UserApi.class);

        NotificationsApi notificationsApi = RobotoTextView.ApiClient.getRetrofit().
                create(NotificationsApi.class);

        // The callback keeps this activity and userApi so that a 401 can trigger a token refresh
        // and a retry.
        notificationsApi.getNotifications(userToken).enqueue(new NotificationsLoadCallback(this, userApi));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish(); //go back to the previous Activity
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
