/*
 * Shows a ranked leaderboard for a chosen period and lets the user switch periods. Every period
 * choice ends in loadLeaderboard: the all-time button, the current-year and quarter buttons, and
 * the advanced search dialog's year and period spinners. loadLeaderboard starts the request with
 * the stored token and hands this activity to LeaderboardLoadCallback. When the response arrives,
 * the callback calls the static showLeaderboard, which rebuilds the ranking list and, when entries
 * exist, the top-three list from the parsed body. The public view fields and progressDialog are
 * the state the callback reads, so onCreate binds them all before the first load at its end.
 */
package com.ixmera.android.edu720v1;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.edu.common.core.BaseActivity;
import app.listeners.callbacks.RepeatTouchListener;
import app.network.api.LeaderboardApi;
import app.network.api.UserApi;
import app.survey.model.PeriodOption;
import app.survey.model.Position;
import app.ui.adapters.LeaderboardAdapter;
import app.ui.adapters.TopThreeAdapter;
import app.ui.dialog.AppUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class LeaderboardActivity extends BaseActivity implements OnClickListener {

    /**
     * Static so the callback can render into the activity it holds. It expects the body to hold
     * ranking, leaderboard and leaderboardTopThree; each list entry arrives as a Gson
     * LinkedTreeMap and is turned into a Position.
     */
    public static void showLeaderboard(LeaderboardActivity leaderboardActivity, HashMap<String, Object> body) {

        // Gson stores JSON numbers in untyped maps as Double, hence the double cast and
        // Math.round: a ranking of 7.0 becomes 7, shown after the localized label and a colon.
        leaderboardActivity.userPositionText.setText(leaderboardActivity.getResources().getString(R.string.leaderboard_your_position) + ": " + String.valueOf(Math.round((double) body.get("ranking"))));
        // A fresh list on every load, so ranks from an earlier period never mix with the new ones;
        // the new adapter below is built over this list.
        leaderboardActivity.rankingItems = new ArrayList<Position>();

        for (LinkedTreeMap entry : (ArrayList<LinkedTreeMap>) body.get("leaderboard")) {
            leaderboardActivity.rankingItems.add(new Position(entry));
        }

        LeaderboardAdapter leaderboardAdapter = new LeaderboardAdapter(leaderboardActivity, leaderboardActivity.rankingItems, false);
        // The alpha-in decorator wraps the plain adapter and is given the list view before it
        // becomes that view's adapter, so rows fade in as they appear.
        BaseAdapterDecorator animationAdapter = new AlphaInAnimationAdapter(leaderboardAdapter);
        animationAdapter.setAbsListView(leaderboardActivity.rankingListView);
        leaderboardActivity.rankingListView.setAdapter(animationAdapter);

        ArrayList<LinkedTreeMap> topThree = (ArrayList<LinkedTreeMap>) body.get("leaderboardTopThree");

        // An empty top three hides both the top-three list and its label; otherwise both are shown
        // and filled. topThreeItems is replaced only on the non-empty path.
        if (topThree.size() > 0){
            leaderboardActivity.topThreeItems = new ArrayList<>();
            leaderboardActivity.topThreeListView.setVisibility(View.VISIBLE);
            leaderboardActivity.labelLayout.setVisibility(View.VISIBLE);

            for (LinkedTreeMap entry : topThree) {
                leaderboardActivity.topThreeItems.add(new Position(entry));
            }

            TopThreeAdapter topThreeAdapter = new TopThreeAdapter(leaderboardActivity, leaderboardActivity.topThreeItems, false);
            BaseAdapterDecorator topThreeAnimationAdapter = new AlphaInAnimationAdapter(topThreeAdapter);
            topThreeAnimationAdapter.setAbsListView(leaderboardActivity.topThreeListView);

            leaderboardActivity.topThreeListView.setAdapter(topThreeAnimationAdapter);
        }
        else{
            leaderboardActivity.topThreeListView.setVisibility(View.GONE);
            leaderboardActivity.labelLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Public so showLeaderboard and LeaderboardLoadCallback can reach them; every view field is
     * bound in onCreate.
     */
    public RobotoTextView userPositionText;
    public DynamicListView rankingListView, topThreeListView;
    public Button searchAllButton, currentYearButton, quarterOneButton, quarterTwoButton, quarterThreeButton, quarterFourButton;
    public MaterialDesignIconsTextView scrollLeftButton, scrollRightButton;
    public RobotoTextView advancedSearchButton, backButton;
    public LinearLayout labelLayout;
    public HorizontalScrollView buttonScrollView;
    public ArrayList<Position> rankingItems = new ArrayList<Position>();
    public ArrayList<Position> topThreeItems = new ArrayList<Position>();
    /**
     * Set from toggleProgressDialog when a load starts; the callbacks pass this same field with
     * false when a load ends or fails.
     */
    public ProgressDialog progressDialog;

    /**
     * year and quarter are sent as given: null and null for all-time, a year with null for a whole
     * year, or a year with a period code. The token is read from preferences on every call, so a
     * token stored by a refresh is used by the next load.
     */
    public void loadLeaderboard(Object year, Object quarter) {
        String token = (String) AppUtils.getPreference("USER_TOKEN", this);
        progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, this);
        LeaderboardApi leaderboardApi = RobotoTextView.ApiClient.getRetrofit().create(LeaderboardApi.class);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        // Both API instances go to the callback so that a 401 can refresh the token through
        // userApi and repeat the same request through leaderboardApi.
        leaderboardApi.getLeaderboard(token, year, quarter).enqueue(new LeaderboardLoadCallback(this, userApi, leaderboardApi, year, quarter));
    }

    /**
     * Back goes to HomeActivity and closes this screen, the same as the on-screen back button,
     * rather than returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The year is taken at click time.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Each quarter button sends its number as the quarter, so quarterThreeButton gives (year,
        // 3). currentYearButton sends no quarter, searchAllButton sends neither, and any other
        // view does nothing.
        switch (view.getId()) {
            case R.id.currentYearButton:
                loadLeaderboard(year, null);
                return;
            case R.id.quarterFourButton:
                loadLeaderboard(year, 4);
                return;
            case R.id.quarterOneButton:
                loadLeaderboard(year, 1);
                return;
            case R.id.quarterThreeButton:
                loadLeaderboard(year, 3);
                return;
            case R.id.quarterTwoButton:
                loadLeaderboard(year, 2);
                return;
            case R.id.searchAllButton:
                loadLeaderboard(null, null);
                return;
            default:
                return;
        }
    }

    @Override
    @android.annotation.SuppressLint({"NewApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.leaderboard_ranking_list_view);
        AppUtils.resetBadgeCount(this);
        rankingListView = findViewById(R.id.leaderboardRankingListView);
        topThreeListView = findViewById(R.id.leaderboardTopThreeListView);
        labelLayout = findViewById(R.id.leaderboardLabelLinearLayout);
        // Both top-three views start hidden; showLeaderboard shows them only when the response has
        // top-three entries.
        labelLayout.setVisibility(View.GONE);
        topThreeListView.setVisibility(View.GONE);


        backButton = findViewById(R.id.leaderboardBackButton);

        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeaderboardActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

        userPositionText = findViewById(R.id.userPositionTextView);
        // Read once for the button labels, such as Q1 followed by the year in brackets, so the
        // labels keep the year the screen was created in while onClick reads the year again on
        // each tap.
        int year = Calendar.getInstance().get(Calendar.YEAR);

        searchAllButton = findViewById(R.id.searchAllButton);
        searchAllButton.setOnClickListener(this);

        currentYearButton = findViewById(R.id.currentYearButton);
        currentYearButton.setOnClickListener(this);
        currentYearButton.setText(String.valueOf(year));

        quarterOneButton = findViewById(R.id.quarterOneButton);
        quarterOneButton.setOnClickListener(this);
        quarterOneButton.setText("Q1(" + year + ")");
        quarterTwoButton = findViewById(R.id.quarterTwoButton);
        quarterTwoButton.setText("Q2(" + year + ")");
        quarterTwoButton.setOnClickListener(this);
        quarterThreeButton = findViewById(R.id.quarterThreeButton);
        quarterThreeButton.setText("Q3(" + year + ")");
        quarterThreeButton.setOnClickListener(this);
        quarterFourButton = findViewById(R.id.quarterFourButton);
        quarterFourButton.setText("Q4(" + year + ")");
        quarterFourButton.setOnClickListener(this);

        scrollLeftButton = findViewById(R.id.scrollLeftButton);
        scrollRightButton = findViewById(R.id.scrollRightButton);
        advancedSearchButton = findViewById(R.id.advancedSearchButton);

        buttonScrollView = findViewById(R.id.buttonHorizontalScrollView);

        // Each click delivered by the listener moves the button strip 95 pixels right;
        // HorizontalScrollView.scrollTo clamps the target to its content, so further taps stop at
        // the edge.
        scrollRightButton.setOnTouchListener(new RepeatTouchListener(400, 100, new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonScrollView.scrollTo(buttonScrollView.getScrollX() + 95, buttonScrollView.getScrollY());
            }
        }
        ));

        scrollLeftButton.setOnTouchListener(new RepeatTouchListener(400, 100, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 95-pixel step to the left; a negative target is clamped to the left edge.
                buttonScrollView.scrollTo(buttonScrollView.getScrollX() - 95, buttonScrollView.getScrollY());
            }
        }
        ));

        advancedSearchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog and its adapters are built anew on every tap, so the spinners start
                // at their first entries each time.
                final Dialog dialog = new Dialog(LeaderboardActivity.this);
                dialog.setContentView(R.layout.advanced_leaderboard_search_popup);
                dialog.setTitle(getResources().getString(R.string.leaderboard_advanced_search));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final Spinner yearSpinner = dialog.findViewById(R.id.yearSpinner);
                final Spinner periodSpinner = dialog.findViewById(R.id.periodSpinner);

                int thisYear = Calendar.getInstance().get(Calendar.YEAR);

                // Spinner Drop down elements
                ArrayList<Integer> years = new ArrayList<Integer>();
                // Years count down from the current one to 2015 inclusive, so the newest year
                // comes first and is selected by default.
                for (int i = thisYear; i >= 2015; i--) {
                    years.add(i);
                }

                // Creating adapter for spinner
                ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<Integer>(LeaderboardActivity.this, android.R.layout.simple_spinner_dropdown_item, years);

                // Drop down layout style
                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                yearSpinner.setAdapter(yearAdapter);

                // Each option's code is what the OK button sends as the quarter argument. -1 is
                // mapped to a whole-year load, 1 to 4 are quarters, and 5 and 6 are the two
                // half-years.
                ArrayList<PeriodOption> periods = new ArrayList<PeriodOption>();
                periods.add(new PeriodOption(-1, getResources().getString(R.string.leaderboard_advanced_search_whole_year)));
                periods.add(new PeriodOption(1, getResources().getString(R.string.leaderboard_advanced_search_quarter_one)));
                periods.add(new PeriodOption(2, getResources().getString(R.string.leaderboard_advanced_search_quarter_two)));
                periods.add(new PeriodOption(3, getResources().getString(R.string.leaderboard_advanced_search_quarter_three)));
                periods.add(new PeriodOption(4, getResources().getString(R.string.leaderboard_advanced_search_quarter_four)));
                periods.add(new PeriodOption(5, getResources().getString(R.string.leaderboard_advanced_search_semi_annual_one)));
                periods.add(new PeriodOption(6, getResources().getString(R.string.leaderboard_advanced_search_semi_annual_two)));


                ArrayAdapter<PeriodOption> periodAdapter = new ArrayAdapter<PeriodOption>(LeaderboardActivity.this, android.R.layout.simple_spinner_dropdown_item, periods);
                yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                periodSpinner.setAdapter(periodAdapter);
                Button closeButton = dialog.findViewById(R.id.closePopupBtn);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                Button okButton = dialog.findViewById(R.id.okButton);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The spinner's items are the boxed Integers of the years list, so this
                        // cast matches the adapter's element type.
                        int year = (Integer) yearSpinner.getSelectedItem();

                        PeriodOption period = (PeriodOption) periodSpinner.getSelectedItem();

                        int periodValue = period.code;
                        // -1 stands for the whole year
                        if (periodValue == -1) {
                            // Mapping -1 to a null quarter makes the whole-year choice send the
                            // same request that currentYearButton sends for its year.
                            loadLeaderboard(year, null);
                        } else {
                            loadLeaderboard(year, periodValue);
                        }

                        // The dialog closes as soon as the load is started, not when its response
                        // arrives.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // The first load is all-time, the same request searchAllButton sends, and it runs only
        // after every view the callback touches is bound.
        loadLeaderboard(null, null);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action-bar home item only finishes this activity, unlike back, which starts
        // HomeActivity first.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge count is reset on each resume as well as at creation, so returning to this
        // screen clears it too.
        AppUtils.resetBadgeCount(this);
    }


}
