/*
 * Robolectric tests for the home screen, run against a local test backend that is started and
 * stopped around each test. They log a test user in, open Home and wait for the dashboard texts to
 * fill. They then check the server's values, the notification and poll dialogs, the language
 * picker, and the screen each control starts. They also check how server errors and expired or
 * unrefreshable tokens are shown.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Logs in and opens Home as the login page does, then waits until the surveys have come. */
    private static HomeActivity home(String username, String password) throws Exception {
        TestBackend.logIn(username, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The education count is used as the sign that loading is done, so the other dashboard
        // texts are read only after it is non-empty.
        TestBackend.waitUntil(() -> text(home, R.id.educationCountTextView).length() > 0);
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Presses OK on the showing dialog with that title. */
    private static void pressOk(String title) throws Exception {
        dialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click runs whatever the button posted, so any screen it starts is
        // recorded before started() reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog(String title) throws Exception {
        // Dialogs are matched by title, so several can be showing at once and the right one is
        // still picked.
        return TestBackend.dialog(d -> title.equals(String.valueOf(shadowOf(d).getTitle())));
    }

    private static String started(HomeActivity home) {
        // This reads the queue without waiting, so two calls in a row read two different starts in
        // the order they were made.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** Runs the main looper until this many showing dialogs carry the message. */
    private static void shown(int count, String message) throws Exception {
        // Only showing AlertDialogs whose message equals the text are counted, so two failing
        // calls must each raise their own dialog to reach a count of 2.
        TestBackend.waitUntil(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count() == count);
    }

    @Test
    public void dashboardShowsTheServersDataAndNoRankBlocksTheLeaderboard() throws Exception {
        HomeActivity home = home("ana", "ana123");
        assertEquals("Ana Kovač", text(home, R.id.nameTextView));
        assertEquals("Dom zdravlja Centar", text(home, R.id.organizationTextView));
        assertEquals("EEI: 0%", text(home, R.id.eeiTextView));
        // A user without a rank shows N.D. before the total, and tapping the rank then starts no
        // screen.
        assertEquals("N.D. / 3", text(home, R.id.rankingTextView));
        assertEquals("3", text(home, R.id.educationCountTextView));
        assertEquals("2", text(home, R.id.unreadNotificationCountTextView));
        // The unread badge must be visible while its count is 2.
        assertEquals(View.VISIBLE, home.findViewById(R.id.unreadNotificationCountTextView).getVisibility());
        home.findViewById(R.id.rankingTextView).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void requiredNotificationOkOpensNotifications() throws Exception {
        HomeActivity home = home("ana", "ana123");
        // The test expects this user to be shown a dialog with this title without doing anything,
        // and OK on it opens the notifications screen.
        pressOk("Novi pravilnik o zaštiti na radu");
        assertEquals(NotificationsActivity.class.getName(), started(home));
    }

    @Test
    public void pollOfferOkOpensThePollScreen() throws Exception {
        HomeActivity home = home("ana", "ana123");
        pressOk("Anketa o radnom vremenu");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoQuestionsActivity.class.getName(), intent.getComponent().getClassName());
        // The poll screen is the video questions screen with isPoll set; the poll is passed along
        // as the server's LinkedTreeMap, whose naziv matches the dialog title.
        assertTrue(intent.getBooleanExtra("isPoll", false));
        assertEquals("Anketa o radnom vremenu", ((LinkedTreeMap) intent.getSerializableExtra("poll")).get("naziv"));
    }

    @Test
    public void pickingALanguageRestartsHomeInThatLanguage() throws Exception {
        HomeActivity home = home("marko", "marko123");
        home.findViewById(R.id.languageButton).performClick();
        AlertDialog picker = dialog(home.getString(R.string.edu_language_choose));
        // Item 4 of the picker is the one that the test expects to set hr.
        shadowOf(picker).clickOnItem(4);
        assertEquals("hr", TestBackend.preference("APP_LANGUAGE_KEY"));
        // The locale of the current resources changes at once, before Home restarts itself and
        // finishes.
        assertEquals("hr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(home.isFinishing());
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        // The restarted Home, built from the recorded intent, shows the language button in the new
        // language.
        assertEquals("Jezik", text(restarted, R.id.languageButton));
    }

    @Test
    public void historyRankAndNotificationIconOpenTheirScreens() throws Exception {
        HomeActivity home = home("marko", "marko123");
        // A ranked user shows the rank over the total, and tapping it opens the leaderboard.
        assertEquals("3 / 3", text(home, R.id.rankingTextView));
        home.findViewById(R.id.rankingTextView).performClick();
        assertEquals(LeaderboardActivity.class.getName(), started(home));
        home.findViewById(R.id.notificationIconTextView).performClick();
        assertEquals(NotificationsActivity.class.getName(), started(home));
        home.findViewById(R.id.historyButton).performClick();
        assertEquals(HistoryActivity.class.getName(), started(home));
        // After the three taps Home is finishing, and the three starts are read in the order the
        // taps were made.
        assertTrue(home.isFinishing());
    }

    @Test
    public void anExpiredTokenOnTheSurveyListIsRefreshedOnceAndTheListRetried() throws Exception {
        String token = TestBackend.logIn("marko", "marko123");
        // Only onCreate runs here; the test then adds a watcher on the name view, which fires when
        // the user's name is set, and leaves the rest to waitUntil.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
        // The tokens expire once the user is shown, just before the survey list is asked.
        ((TextView) home.findViewById(R.id.nameTextView)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { server.expireTokens(); }
            @Override public void afterTextChanged(Editable s) { }
        });
        TestBackend.waitUntil(() -> text(home, R.id.educationCountTextView).length() > 0);
        // The survey list still arrives after one refresh: the count is shown and the stored token
        // differs from the login token.
        assertEquals("1", text(home, R.id.educationCountTextView));
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
    }

    @Test
    public void aServerErrorOnTheUserIsToldAndTheSpinnerGoes() throws Exception {
        TestBackend.logIn("marko", "marko123");
        TestBackend.fail(server, "user", 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A 500 on the user call shows the standard error and hides the spinner.
        TestBackend.dialogWithMessage(home.getString(R.string.edu_standard_error));
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void serverErrorsOnTheSurveysAndPollsAreToldAndTheSpinnerGoes() throws Exception {
        TestBackend.logIn("marko", "marko123");
        TestBackend.fail(server, "ankete", 500);
        TestBackend.fail(server, "polls", 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Surveys and polls fail on their own calls, and each raises its own edu_error dialog,
        // which is a different message from the user call's error.
        shown(2, home.getString(R.string.edu_error));
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void aTokenRefreshWithNoReplyForSurveysAndPollsOpensTheLogin() throws Exception {
        TestBackend.logIn("marko", "marko123");
        TestBackend.fail(server, "ankete", 401);
        TestBackend.fail(server, "polls", 401);
        TestBackend.fail(server, "refreshToken", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With 401 on both calls and no answer from the refresh, both errors are still shown, and
        // Home starts the login page and finishes.
        shown(2, home.getString(R.string.edu_error));
        assertEquals(LogInPageActivity.class.getName(), started(home));
        assertTrue(home.isFinishing());
    }
}
