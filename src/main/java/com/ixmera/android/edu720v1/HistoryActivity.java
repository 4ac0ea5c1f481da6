/*
 * Shows the user's survey history as an animated list, with back and logout controls. onCreate
 * builds the views, shows a progress dialog and requests the history with the stored token. The
 * callback chain later calls the static showHistory, which turns each JSON entry into a
 * SurveyEntry and installs the adapter. handleLogoutResult is where the logout callbacks end.
 * Those callbacks reach back into this activity's public progressDialog and historyItems fields,
 * so those fields are shared state.
 */
package com.ixmera.android.edu720v1;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import app.edu.common.core.BaseActivity;
import app.ui.adapters.HistoryListAdapter;
import app.network.api.UserApi;
import app.ui.dialog.AppUtils;
import app.survey.model.SurveyEntry;

import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryActivity extends BaseActivity {

    public RobotoTextView backButton;
    public RobotoTextView logoutButton;

    public DynamicListView historyListView;

    /**
     * Holds whatever AppUtils.toggleProgressDialog returns in onCreate; the history and logout
     * callbacks pass this field back to hide the dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * showHistory appends to this list without clearing it, so entries from each call are added
     * after any already present.
     */
    public ArrayList<SurveyEntry> historyItems = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Back opens HomeActivity explicitly and then finishes, the same as the on-screen back
        // button, so this screen is not kept on the stack.
        Intent intent = new Intent(HistoryActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_list_view);
        AppUtils.resetBadgeCount(this);

        historyListView = findViewById(R.id.history_list_view);

        backButton = findViewById(R.id.history_back_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HistoryActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        logoutButton = findViewById(R.id.logout_button);

        logoutButton.setOnClickListener(new LogoutClickListener(this));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("com.ixmera.android.uiapptemplate.ListViewsActivity")) {
                bundle.getString("com.ixmera.android.uiapptemplate.ListViewsActivity", "Expandable");
            }
        }

        // The token is read from USER_TOKEN, the same key that a successful logout removes.
        String token = (String) AppUtils.getPreference("USER_TOKEN", this);
        progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, this);

        // The same UserApi instance is handed to the callback so a token refresh and retry can
        // reuse it.
        final UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

        // HistoryLoadCallback takes the response. On code 401 it may refresh the token and retry
        // the load once.
        userApi.getUserHistory(token).enqueue(new HistoryLoadCallback(this, userApi));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation only finishes, without starting HomeActivity as back does.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.resetBadgeCount(this);
    }

    public static void showHistory(HistoryActivity activity, HashMap<String, Object> result) {
        // The history value is cast to a list of Gson LinkedTreeMap objects, the form Gson gives
        // JSON objects inside an untyped map; three entries there add three SurveyEntry items.
        ArrayList<LinkedTreeMap> entries = (ArrayList<LinkedTreeMap>) result.get("history");
        for (LinkedTreeMap jsonObject : entries) {
            activity.historyItems.add(new SurveyEntry(jsonObject));
        }

        HistoryListAdapter adapter = new HistoryListAdapter(activity, activity.historyItems, false);
        // wrap the list adapter in an animating decorator bound to the list view
        BaseAdapterDecorator animationAdapter = new AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(activity.historyListView);
        activity.historyListView.setAdapter(animationAdapter);
    }

    public static void handleLogoutResult(HistoryActivity activity, HashMap<String, Object> body) {
        // Logout completes only when the ok value equals the string true; any other value leaves
        // the user on this screen.
        if(body.get("ok").equals("true")) {
            AppUtils.removePreference("USER_TOKEN", activity);
            Intent intent =  new Intent(activity, LogInPageActivity.class);
            // Clearing the task means back from the login screen cannot return to the history.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("call_from", "LogOut");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
