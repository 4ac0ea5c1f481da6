/*
 * Walks the rating flow that Home offers after a survey is passed: a mark screen, a comment screen
 * and a one-screen form, all run against a backend started for each test. npsFromHome logs in,
 * posts a click for survey 101 through SurveyApi, then taps Home's logo and requires the mark
 * screen to be what opens. comment chains a tap on the mark screen and Continue into the comment
 * screen built from the launched intent. submit fills and saves that screen and returns the intent
 * it started. Marks are found by the resource name nps_ plus the number, and their selection is
 * read from the background colour; final results are checked on the server through nps.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.network.api.SurveyApi;
import app.survey.model.Education;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NpsTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Ana passes survey 101 (NPS on, not given); Home's logo then opens the NPS mark screen. */
    private static Intent npsFromHome() throws Exception {
        String token = TestBackend.logIn("ana", "ana123");
        // The click body names survey 101 and carries an empty answer list; the same token that
        // logIn stored is used for it.
        HashMap<String, Object> click = new HashMap<>();
        click.put("anketaId", 101);
        click.put("tacno", "D");
        click.put("odgovori", new ArrayList<>());
        // execute runs the call synchronously, so the pass is recorded before Home loads its
        // surveys.
        RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class).submitClick(token, click).execute();
        Intent intent = fromLogo();
        // Fails early if the logo leads anywhere other than the mark screen, for example when the
        // pass did not register.
        assertEquals(NpsMarkActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Intent fromLogo() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // surveys fills asynchronously; tapping the logo before it does would leave nothing to
        // open.
        TestBackend.waitUntil(() -> !home.surveys.isEmpty());
        home.findViewById(R.id.logo).performClick();
        // Read once without waiting, so the logo click must start its activity at once.
        return shadowOf(home).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(Activity activity) throws Exception {
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int color(Activity activity, int mark) {
        // The id is resolved by name at runtime, so every mark a test taps needs a view named nps_
        // followed by that number.
        int id = activity.getResources().getIdentifier("nps_" + mark, "id", activity.getPackageName());
        // The background is cast to GradientDrawable; its default colour is what shows whether a
        // mark is selected.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    private static void tap(Activity activity, int mark) {
        activity.findViewById(activity.getResources().getIdentifier("nps_" + mark, "id", activity.getPackageName())).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Mark screen with the mark tapped, then Continue: the comment screen built from its intent. */
    private static NpsCommentActivity comment(Intent markIntent, int mark) throws Exception {
        NpsMarkActivity marks = open(NpsMarkActivity.class, markIntent);
        tap(marks, mark);
        marks.findViewById(R.id.continueButton).performClick();
        // The comment screen is built from the intent the mark screen launched, so whatever it
        // carries passes on just as it would in the app.
        return open(NpsCommentActivity.class, next(marks));
    }

    private static Intent submit(String comment, NpsCommentActivity screen) throws Exception {
        ((EditText) screen.findViewById(R.id.commentEditText)).setText(comment);
        screen.findViewById(R.id.saveNpsButton).performClick();
        // Returns the intent the save launched so callers can check where the flow went next.
        return next(screen);
    }

    @Test
    public void marksSelectOneAtATimeAndShowTheirText() throws Exception {
        NpsMarkActivity screen = open(NpsMarkActivity.class, npsFromHome());
        // A selected mark is green and the others white: tapping 10 after 5 must turn 5 back to
        // white and change the description.
        int green = screen.getColor(R.color.material_green_400);
        tap(screen, 5);
        assertEquals(green, color(screen, 5));
        assertEquals("Možda", text(screen, R.id.markDescriptionTextView));
        tap(screen, 10);
        assertEquals(green, color(screen, 10));
        assertEquals(screen.getColor(R.color.white), color(screen, 5));
        assertEquals("Svakako", text(screen, R.id.markDescriptionTextView));
    }

    @Test
    public void continueWithoutAMarkWarns() throws Exception {
        NpsMarkActivity screen = open(NpsMarkActivity.class, npsFromHome());
        screen.findViewById(R.id.continueButton).performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.nps_mark_required));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void commentScreenShowsTheBandAndTheBarGrowsWithTheWords() throws Exception {
        NpsCommentActivity screen = comment(npsFromHome(), 7);
        // Mark 7 shows this heading, while marks 4 and 6 show a different one, as the back and
        // one-screen tests check.
        assertEquals("Hvala! Što bi edukaciju učinilo izvrsnom?", text(screen, R.id.npsMarkRangeTextView));
        EditText field = screen.findViewById(R.id.commentEditText);
        ProgressBar bar = screen.findViewById(R.id.progressBar);
        field.setText("Dobro");
        // One second of looper time lets any posted update of the bar and its label run before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int few = bar.getProgress();
        assertEquals("Tek ste počeli pisati.", text(screen, R.id.progressLabelTextView));
        field.setText("Dobro objašnjeno, jasni primjeri, korisno za svakodnevni rad s pacijentima");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Hvala na detaljnom komentaru!", text(screen, R.id.progressLabelTextView));
        // The message carries both values, so a failure shows how far the bar moved.
        assertTrue(few + " < " + bar.getProgress(), few < bar.getProgress());
    }

    @Test
    public void anEmptyCommentWarns() throws Exception {
        NpsCommentActivity screen = comment(npsFromHome(), 3);
        screen.findViewById(R.id.saveNpsButton).performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.nps_comment_required));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void submitPostsTheMarkOpensTheFinishScreenAndHomeNoLongerOffersIt() throws Exception {
        // Mark 9 with a short comment, saved through the two-screen flow.
        Intent finish = submit("Vrlo korisno", comment(npsFromHome(), 9));
        assertEquals(SplashScreensActivity.class.getName(), finish.getComponent().getClassName());
        // The server's record for this user and survey must hold exactly the mark and the comment,
        // so the post carried both.
        assertEquals(Map.of("mark", 9, "description", "Vrlo korisno"), server.nps("ana", 101));
        // With the mark stored, the logo now leads to the PDF education, so Home no longer offers
        // the rating.
        assertEquals(PdfQuestionsActivity.class.getName(), fromLogo().getComponent().getClassName());
    }

    @Test
    public void whenNpsComesFirstSubmitOpensTheEducation() throws Exception {
        Intent markIntent = npsFromHome();
        ((Education) markIntent.getSerializableExtra("ANKETA")).npsShowBeforeEducation = true;
        Intent education = submit("Vrlo korisno", comment(markIntent, 8));
        assertEquals(VideoQuestionsActivity.class.getName(), education.getComponent().getClassName());
        // surveyId is compared as a double with zero tolerance, so it must be exactly 101.
        assertEquals(101.0, ((Education) education.getSerializableExtra("ANKETA")).surveyId, 0);
    }

    @Test
    public void backFromTheCommentKeepsTheMarkAndTheComment() throws Exception {
        NpsCommentActivity screen = comment(npsFromHome(), 6);
        ((EditText) screen.findViewById(R.id.commentEditText)).setText("Predugo traje");
        screen.onBackPressed();
        // Back launches the mark screen again from an intent, and mark 6 must still show green
        // there.
        NpsMarkActivity marks = open(NpsMarkActivity.class, next(screen));
        assertEquals(screen.getColor(R.color.material_green_400), color(marks, 6));
        marks.findViewById(R.id.continueButton).performClick();
        NpsCommentActivity again = open(NpsCommentActivity.class, next(marks));
        // The text typed before going back comes back after Continue, so both mark and comment
        // travel through the intents.
        assertEquals("Predugo traje", text(again, R.id.commentEditText));
        assertEquals("Žao nam je. Što možemo poboljšati?", text(again, R.id.npsMarkRangeTextView));
    }

    @Test
    public void theOneScreenFormSubmitsTheSameWayAndReturnsHome() throws Exception {
        // putExtras brings over the extras of the mark intent, so the one-screen form gets the
        // same survey.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NpsActivity.class).putExtras(npsFromHome());
        NpsActivity screen = open(NpsActivity.class, intent);
        tap(screen, 4);
        assertEquals("Žao nam je. Što možemo poboljšati?", text(screen, R.id.markDescriptionTextView));
        ((EditText) screen.findViewById(R.id.commentEditText)).setText("Više primjera");
        screen.findViewById(R.id.submitButton).performClick();
        // Unlike the two-screen flow, this form returns to Home after saving.
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(Map.of("mark", 4, "description", "Više primjera"), server.nps("ana", 101));
    }

    @Test
    public void aServerErrorOnTheOneScreenFormIsToldAndTheSpinnerGoes() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NpsActivity.class).putExtras(npsFromHome());
        // Set after npsFromHome has run, so only the rating post fails and the setup calls are
        // unaffected.
        TestBackend.fail(server, "nps", 500);
        NpsActivity screen = open(NpsActivity.class, intent);
        tap(screen, 4);
        ((EditText) screen.findViewById(R.id.commentEditText)).setText("Više primjera");
        screen.findViewById(R.id.submitButton).performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.edu_standard_error));
        assertFalse(screen.progressDialog.isShowing());
    }

    @Test
    public void anExpiredPasswordOnSubmitIsToldWithoutATokenRefresh() throws Exception {
        NpsCommentActivity screen = comment(npsFromHome(), 9);
        // Logging in as another user after the comment screen is built swaps the stored token, so
        // the save goes out with a password-expired user's token.
        TestBackend.logIn("petar", "petar123");
        ((EditText) screen.findViewById(R.id.commentEditText)).setText("Dobro");
        screen.findViewById(R.id.saveNpsButton).performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.password_expired_message));
    }
}
