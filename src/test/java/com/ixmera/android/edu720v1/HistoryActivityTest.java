/*
 * Robolectric tests for the history screen, run against a local test backend that is started
 * before each test and stopped after it. Each test logs a test user in, may post survey answers or
 * make chosen endpoints answer set statuses, then opens the activity and waits on its list,
 * dialogs or started intents. Rows are checked by binding them through the list's adapter. Token
 * handling is checked through the stored USER_TOKEN preference and through direct API calls.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.network.api.SurveyApi;
import app.network.api.UserApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    /**
     * These are the education names as the server returns them, and rows are found by these names.
     */
    private static final String VIDEO = "Zaštita osobnih podataka", PDF = "Higijena ruku";

    /**
     * A new server is made for each test, and fail and expireTokens act on this instance.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Opens History as Home does and waits for its list. */
    private static HistoryActivity open() throws Exception {
        // setup() drives the activity through create, start and resume, and a non-null adapter is
        // how the tests know that the history answer has been bound.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        TestBackend.waitUntil(() -> activity.historyListView.getAdapter() != null);
        return activity;
    }

    /** Ana after a passed PDF education and a failed first question of the video one. */
    private static HistoryActivity anaAfterTwoAttempts() throws Exception {
        String token = TestBackend.logIn("ana", "ana123");
        // Survey 102 is answered right and survey 101 wrong; the list test expects these to be the
        // PDF and the video education, at 100% and 0%.
        attempt(token, 102, 21, 2102, "D");
        attempt(token, 101, 11, 1102, "N");
        return open();
    }

    /** Sends one answer of a survey through the app's client, as the question screens post them. */
    private static void attempt(String token, int anketaId, int question, int answer, String right) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("anketaId", anketaId);
        body.put("tacno", right);
        // This is the same body shape the question screens send: the survey id, the overall tacno,
        // and one odgovori entry per answered question with _pitanjeId, _odgovorId and _tacno.
        body.put("odgovori", List.of(Map.of("_pitanjeId", question, "_odgovorId", answer, "_tacno", right)));
        // execute() is synchronous, so the attempt is stored before History opens and asks for its
        // list.
        RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class).submitClick(token, body).execute();
    }

    /** The row of the education with that name, bound by the list's adapter. */
    private static View row(HistoryActivity activity, String name) {
        ListAdapter adapter = activity.historyListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView asks the adapter for a newly bound row that is detached
            // from the list; that is enough to read its texts and to click its views.
            View row = adapter.getView(i, null, activity.historyListView);
            // The name view holds a label before the colon, so only the part after ': ' is
            // matched.
            if (text(row, R.id.history_item_name).endsWith(": " + name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent started(HistoryActivity activity) throws Exception {
        // The start may come from a network callback, so the helper waits until one is recorded
        // and then takes it off the queue with getNextStartedActivity.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsEachEducationWithNameEeiDateAndCompletedMark() throws Exception {
        HistoryActivity activity = anaAfterTwoAttempts();
        // Two rows appear after the two attempts, and the passed row is told apart from the failed
        // one by the completed mark's text color: green for 100% and grey for 0%.
        assertEquals(2, activity.historyListView.getAdapter().getCount());
        View passed = row(activity, PDF), failed = row(activity, VIDEO);
        assertTrue(text(passed, R.id.history_item_eei).endsWith(": 100%"));
        assertTrue(text(failed, R.id.history_item_eei).endsWith(": 0%"));
        // The valid-from line is the localized label, a colon, and the date in day.month.year form
        // with a trailing dot.
        assertEquals(activity.getString(R.string.history_valid_from_text) + ": 15.11.2026.", text(passed, R.id.history_item_valid_from));
        assertEquals(activity.getColor(R.color.material_green_400), ((TextView) passed.findViewById(R.id.history_item_completed)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.main_color_grey_400), ((TextView) failed.findViewById(R.id.history_item_completed)).getCurrentTextColor());
    }

    @Test
    public void aPdfRowPagesThroughItsSlides() throws Exception {
        TestBackend.logIn("luka", "luka123");
        HistoryActivity activity = open();
        // Clicking a PDF row's layout starts PlayPdfActivity, and that screen is built from the
        // recorded intent so that it gets whatever the row put in it.
        row(activity, PDF).findViewById(R.id.history_item_layout).performClick();
        PlayPdfActivity pdf = Robolectric.buildActivity(PlayPdfActivity.class, started(activity)).setup().get();
        // Idling the main looper runs pending layout and posted work, so the pager's size and page
        // positions are real before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup pager = pdf.slidePager;
        assertEquals("Slide 1/3", shownSlide(pager));
        // This is a horizontal drag at mid-height, from 10 px inside the right edge through the
        // middle to 10 px from the left edge, then a release; the next page must be in place once
        // the looper has settled the scroll.
        float y = pager.getHeight() / 2f;
        touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y);
        touch(pager, MotionEvent.ACTION_MOVE, pager.getWidth() / 2f, y);
        touch(pager, MotionEvent.ACTION_MOVE, 10, y);
        touch(pager, MotionEvent.ACTION_UP, 10, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Slide 2/3", shownSlide(pager));
    }

    private static String shownSlide(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset; if
            // no child lines up, for example while a scroll is still running, null is returned.
            if (page.getLeft() == pager.getScrollX()) return text(page, R.id.slideCounter);
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; the event is recycled after
        // dispatch because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void wrongAnswersShowTheServersQuestionsOrTheAllCorrectMessage() throws Exception {
        HistoryActivity activity = anaAfterTwoAttempts();
        // The video row has a wrong answer, so its dialog must contain both the question's text
        // and an answer's text, and OK closes it.
        row(activity, VIDEO).findViewById(R.id.history_item_wrong_answers).performClick();
        TestBackend.dialog(d -> String.valueOf(shadowOf(d).getMessage()).contains("Smijete li podatke pacijenta dati telefonom nepoznatoj osobi?")
                && String.valueOf(shadowOf(d).getMessage()).contains("Da, ako se predstavi kao rođak")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The passed PDF row has no wrong answers, so it shows the history_wrong_answers message
        // instead.
        row(activity, PDF).findViewById(R.id.history_item_wrong_answers).performClick();
        TestBackend.dialogWithMessage(activity.getString(R.string.history_wrong_answers));
    }

    @Test
    public void backReturnsHome() throws Exception {
        TestBackend.logIn("marko", "marko123");
        HistoryActivity activity = open();
        activity.findViewById(R.id.history_back_button).performClick();
        // Back starts Home and finishes History.
        assertEquals(HomeActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmedLogoutEndsTheTokenAndOpensTheLoginPage() throws Exception {
        String token = TestBackend.logIn("marko", "marko123");
        HistoryActivity activity = open();
        activity.findViewById(R.id.logout_button).performClick();
        TestBackend.dialogWithMessage(activity.getString(R.string.dialog_are_you_sure)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LogInPageActivity.class.getName(), started(activity).getComponent().getClassName());
        // Logging out clears the stored token, and the server then answers 401 to a validity check
        // with the old token, so the session has ended on the server as well.
        assertNull(TestBackend.preference("USER_TOKEN"));
        assertEquals(401, RobotoTextView.ApiClient.getRetrofit().create(UserApi.class).checkTokenValidity(token).execute().code());
    }

    /** Confirms a logout whose 401 leads to a token refresh answering this status. */
    private HistoryActivity logOutWithARefreshAnswering(int status) throws Exception {
        TestBackend.logIn("marko", "marko123");
        TestBackend.fail(server, "logout", 401);
        TestBackend.fail(server, "refreshToken", status);
        HistoryActivity activity = open();
        activity.findViewById(R.id.logout_button).performClick();
        TestBackend.dialogWithMessage(activity.getString(R.string.dialog_are_you_sure)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    @Test
    public void aRejectedTokenRefreshOnLogoutStillSignsOut() throws Exception {
        // Status 500 from the refresh still signs the user out locally: the login page starts and
        // the token is cleared.
        HistoryActivity activity = logOutWithARefreshAnswering(500);
        assertEquals(LogInPageActivity.class.getName(), started(activity).getComponent().getClassName());
        assertNull(TestBackend.preference("USER_TOKEN"));
    }

    @Test
    public void aDroppedTokenRefreshOnLogoutHidesTheSpinnerAndWarns() throws Exception {
        // With status 0 from the refresh, the test expects the spinner hidden and the standard
        // error shown, unlike the 500 case above, which goes to the login page.
        HistoryActivity activity = logOutWithARefreshAnswering(0);
        TestBackend.waitUntil(() -> !activity.progressDialog.isShowing());
        TestBackend.dialogWithMessage(activity.getString(R.string.edu_standard_error));
    }

    @Test
    public void cancelledLogoutKeepsTheUserIn() throws Exception {
        String token = TestBackend.logIn("marko", "marko123");
        HistoryActivity activity = open();
        activity.findViewById(R.id.logout_button).performClick();
        AlertDialog confirm = TestBackend.dialogWithMessage(activity.getString(R.string.dialog_are_you_sure));
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling for a second lets any delayed work from the negative button run before the test
        // checks that nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(confirm.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(token, TestBackend.preference("USER_TOKEN"));
        // The token is still kept in the preferences and is still accepted by the server.
        assertEquals(200, RobotoTextView.ApiClient.getRetrofit().create(UserApi.class).checkTokenValidity(token).execute().code());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheListLoadedAgain() throws Exception {
        String token = TestBackend.logIn("marko", "marko123");
        // Expiring the tokens before the screen opens means the first history call needs a
        // refresh; the test then expects a full list and a different stored token.
        server.expireTokens();
        HistoryActivity activity = open();
        assertEquals(2, activity.historyListView.getAdapter().getCount());
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
    }

    @Test
    public void aDroppedTokenRefreshSendsTheUserToLogIn() throws Exception {
        TestBackend.logIn("marko", "marko123");
        // History answers 401 and the refresh gets status 0; here, unlike the logout case, the
        // user is sent to the login page and the token is cleared.
        TestBackend.fail(server, "user/history", 401);
        TestBackend.fail(server, "refreshToken", 0);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        assertEquals(LogInPageActivity.class.getName(), started(activity).getComponent().getClassName());
        assertNull(TestBackend.preference("USER_TOKEN"));
    }

    /** Opens History with the history calls answering these statuses and waits for the warning with the spinner gone. */
    private void warnsAfter(int... statuses) throws Exception {
        TestBackend.logIn("marko", "marko123");
        // When the list starts with 401, the second status is meant for the call that is repeated
        // after the token refresh, which is how the retry tests below use it.
        TestBackend.fail(server, "user/history", statuses);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // For every failure shape, both a hidden spinner and the standard error dialog are
        // required.
        TestBackend.waitUntil(() -> !activity.progressDialog.isShowing());
        TestBackend.dialogWithMessage(activity.getString(R.string.edu_standard_error));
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
    public void aFailedRetryHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(401, 500);
    }
}
