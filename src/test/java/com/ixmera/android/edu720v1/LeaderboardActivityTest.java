/*
 * Robolectric tests for the leaderboard screen, run against a local test backend with one user
 * logged in before each test. For each button and search, the screen's shown text (position, top
 * three or hidden, ranking) is compared with a string built from a direct LeaderboardApi call that
 * uses the same token, year and period. The checks therefore follow the server's data. Other tests
 * cover load failures, token refresh, the held scroll arrows and the back button.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.network.api.LeaderboardApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    private BackendServer server;
    /**
     * This is the token from the login in startBackend, and expected() uses it to ask the server
     * directly.
     */
    private String token;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        token = TestBackend.logIn("marko", "marko123");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static LeaderboardActivity open(Intent intent) throws Exception {
        // A null intent opens the screen with no extras, as the period tests do.
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class, intent).setup().get();
        loaded(activity);
        return activity;
    }

    /** Waits until the load the screen started has answered. */
    private static void loaded(LeaderboardActivity activity) throws Exception {
        // The spinner going away marks the end of a load, whether it succeeded or failed.
        TestBackend.waitUntil(() -> !activity.progressDialog.isShowing());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A screen with no adapter yet gives an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.rankingNameTextView)).getText().toString());
        }
        return names;
    }

    /** Position, top three (or "hidden") and ranking as the screen shows them. */
    private static String shown(LeaderboardActivity activity) {
        // The top three count as shown only if both the list and its label are visible; otherwise
        // the string says hidden.
        return activity.userPositionText.getText() + " top " + (activity.topThreeListView.getVisibility() == View.VISIBLE
                && activity.labelLayout.getVisibility() == View.VISIBLE ? names(activity.topThreeListView) : "hidden")
                + " ranking " + names(activity.rankingListView);
    }

    /** The same, from the server's own answer for that year and period. */
    private String expected(LeaderboardActivity activity, Integer year, Integer period) throws Exception {
        // Gson gives numbers as Double, so ranking is rounded to match the integer on screen; for
        // example, 3.0 becomes 3.
        HashMap<String, Object> body = RobotoTextView.ApiClient.getRetrofit().create(LeaderboardApi.class).getLeaderboard(token, year, period).execute().body();
        List<String> top = column(body.get("leaderboardTopThree"));
        // An empty top three from the server must match a hidden top three on screen.
        return activity.getString(R.string.leaderboard_your_position) + ": " + Math.round((Double) body.get("ranking"))
                + " top " + (top.isEmpty() ? "hidden" : top) + " ranking " + column(body.get("leaderboard"));
    }

    private static List<String> column(Object rows) {
        List<String> names = new ArrayList<>();
        for (Object row : (List<?>) rows) names.add((String) ((Map<?, ?>) row).get("name"));
        return names;
    }

    /** Picks a year and a period in the advanced search dialog and searches. */
    private static void search(LeaderboardActivity activity, int year, int periodIndex) throws Exception {
        activity.advancedSearchButton.performClick();
        // The year spinner's index counts back from the current year, so index 0 is this year and
        // index 1 the year before; the period index is set as given.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.yearSpinner)).setSelection(Calendar.getInstance().get(Calendar.YEAR) - year);
        ((Spinner) dialog.findViewById(R.id.periodSpinner)).setSelection(periodIndex);
        dialog.findViewById(R.id.okButton).performClick();
        loaded(activity);
        // OK must close the dialog once the new load has answered.
        assertFalse(dialog.isShowing());
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void homesRankOpensThePositionTopThreeAndRanking() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestBackend.waitUntil(() -> home.rankingTextView.getText().toString().equals("3 / 3"));
        home.rankingTextView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LeaderboardActivity.class.getName(), intent.getComponent().getClassName());
        LeaderboardActivity activity = open(intent);
        // Opened from Home's rank, the screen shows the user's position, then a top three and a
        // ranking made of the same three names.
        assertEquals("Your position: 3 top [Luka Perić, Ivana Horvat, Marko Babić] ranking [Luka Perić, Ivana Horvat, Marko Babić]", shown(activity));
    }

    @Test
    public void periodButtonsReloadWithTheirYearAndQuarter() throws Exception {
        LeaderboardActivity activity = open(null);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        View[] buttons = {activity.currentYearButton, activity.quarterOneButton, activity.quarterTwoButton,
                activity.quarterThreeButton, activity.quarterFourButton, activity.searchAllButton};
        // These are the expected year and period for each button: this year alone, this year with
        // quarters 1 to 4, and no year or period for the all-time button.
        Integer[][] periods = {{year, null}, {year, 1}, {year, 2}, {year, 3}, {year, 4}, {null, null}};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            loaded(activity);
            assertEquals(expected(activity, periods[i][0], periods[i][1]), shown(activity));
        }
    }

    @Test
    public void advancedSearchLoadsTheChosenYearAndHalfYearOrWholeYear() throws Exception {
        LeaderboardActivity activity = open(null);
        search(activity, 2025, 6);
        // A literal check pins the text of the first search, and then each search is compared with
        // the server's answer; period index 0 is expected to send no period.
        assertEquals("Your position: 0 top [Luka Perić] ranking [Luka Perić]", shown(activity));
        assertEquals(expected(activity, 2025, 6), shown(activity));
        search(activity, 2025, 0);
        assertEquals(expected(activity, 2025, null), shown(activity));
        search(activity, 2026, 2);
        assertEquals(expected(activity, 2026, 2), shown(activity));
    }

    @Test
    public void aPeriodWithNoResultsHidesTheTopThree() throws Exception {
        LeaderboardActivity activity = open(null);
        search(activity, 2015, 0);
        // A year with no results shows position 0, hides the top three and leaves the ranking
        // empty.
        assertEquals("Your position: 0 top hidden ranking []", shown(activity));
    }

    /** Opens the screen with the leaderboard calls answering these statuses and waits for the warning with the spinner gone. */
    private void warnsAfter(int... statuses) throws Exception {
        TestBackend.fail(server, "leaderboard", statuses);
        LeaderboardActivity activity = open(null);
        // The warning is dismissed so that a second call in the same test looks for a new one.
        TestBackend.dialogWithMessage(activity.getString(R.string.edu_standard_error)).dismiss();
    }

    @Test
    public void aDroppedLoadHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(0);
    }

    @Test
    public void aFailedLoadHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(500);
    }

    @Test
    public void aDroppedRetryHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(401, 0);
    }

    @Test
    public void aRefusedRetryHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(401, 500);
        // A second 401 on the repeated call ends in the same warning as a 500.
        warnsAfter(401, 401);
    }

    @Test
    public void aDroppedTokenRefreshSendsTheUserToLogIn() throws Exception {
        TestBackend.fail(server, "leaderboard", 401);
        TestBackend.fail(server, "refreshToken", 0);
        LeaderboardActivity activity = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        // The test waits on isFinishing rather than on the spinner, because this path ends by
        // leaving for the login page with the token cleared.
        TestBackend.waitUntil(activity::isFinishing);
        assertEquals(LogInPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestBackend.preference("USER_TOKEN"));
    }

    @Test
    public void theArrowsScrollTheButtonStripWhileHeld() throws Exception {
        LeaderboardActivity activity = open(null);
        touch(activity.scrollRightButton, MotionEvent.ACTION_DOWN);
        // Pressing the arrow scrolls one step of 95 px at once, and holding it for 450 ms adds one
        // more step. Release stops the repeats, and a tap on the left arrow scrolls one step back.
        assertEquals(95, activity.buttonScrollView.getScrollX());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        assertEquals(190, activity.buttonScrollView.getScrollX());
        touch(activity.scrollRightButton, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(190, activity.buttonScrollView.getScrollX());
        touch(activity.scrollLeftButton, MotionEvent.ACTION_DOWN);
        touch(activity.scrollLeftButton, MotionEvent.ACTION_UP);
        assertEquals(95, activity.buttonScrollView.getScrollX());
    }

    @Test
    public void backReturnsHome() throws Exception {
        LeaderboardActivity activity = open(null);
        // Back starts Home and finishes the leaderboard.
        activity.backButton.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
