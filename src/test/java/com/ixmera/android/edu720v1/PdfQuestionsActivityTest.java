/*
 * Drives the PDF education screen for a fixture user's survey 102, opened from Home's logo with
 * the survey's flags changed before the screen starts. Navigation uses real touch input: swipe
 * sends a down, eighteen moves and an up across the pager, and page works out the slide from the
 * scroll offset. Over-swiping the last slide brings up the questions. Answers are tapped by
 * finding the shown TextView with the answer text and clicking its parent row. Outcomes are read
 * from the next started activity, from dialogs, and from the survey list fetched back from the
 * server.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.RatingBar;
import android.widget.TextView;

import app.network.api.SurveyApi;
import app.survey.model.Education;
import app.survey.model.Question;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

/** The PDF education of ivana (survey 102: three slides, two questions), opened from Home's logo. */
@RunWith(RobolectricTestRunner.class)
public class PdfQuestionsActivityTest {

    /**
     * find matches these texts exactly, so they must equal the strings the backend serves for
     * survey 102.
     */
    private static final String WRONG_1 = "5 sekundi", RIGHT_1 = "20 do 30 sekundi", RIGHT_2 = "Prije i poslije kontakta s pacijentom";

    private BackendServer server;
    private HomeActivity home;

    @Before
    public void openHome() throws Exception {
        server = TestBackend.start();
        TestBackend.logIn("ivana", "ivana123");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The logo has nothing to open until Home's surveys have loaded.
        TestBackend.waitUntil(() -> !home.surveys.isEmpty());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Taps Home's logo and starts the screen it opens, with the survey's flags changed first. */
    private PdfQuestionsActivity open(Consumer<Education> flags) throws Exception {
        home.logoImageView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The survey is taken out, changed by the consumer and put back as the ANKETA extra, so
        // the changed flags reach the activity either way.
        Education survey = (Education) intent.getSerializableExtra("ANKETA");
        flags.accept(survey);
        PdfQuestionsActivity a = Robolectric.buildActivity(PdfQuestionsActivity.class, intent.putExtra("ANKETA", survey)).setup().get();
        // Waits for both questions and a laid-out pager; swipe and page divide by the pager width,
        // so a zero width would break them.
        TestBackend.waitUntil(() -> a.survey.questions.size() == 2 && a.pager.getWidth() > 0);
        return a;
    }

    /** A finger drawn across the pager, leftwards to the next slide. */
    private static void swipe(View pager, boolean left) {
        // Starting at 95% and moving 5% per step for 18 steps covers 90% of the width: for 1000
        // px, from 950 to 50. The rightward swipe mirrors it, from 50 to 950.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * (left ? 0.95f : 0.05f), step = pager.getWidth() * (left ? -0.05f : 0.05f);
        touch(pager, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 18; i++) touch(pager, MotionEvent.ACTION_MOVE, from + i * step, y);
        touch(pager, MotionEvent.ACTION_UP, from + 18 * step, y);
        // Idling lets the settle scroll finish before page reads scrollX.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are the same instant; each event is recycled after dispatch because
        // obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int page(PdfQuestionsActivity a) {
        // Integer division: a scrollX of 2000 over a width of 1000 gives slide 2, and a scroll
        // that has not fully settled rounds down.
        return a.pager.getScrollX() / a.pager.getWidth();
    }

    /** Pages through all slides and over-swipes the last. */
    private static void showQuestions(PdfQuestionsActivity a) throws Exception {
        // From slide 0, two left swipes reach slide 2 and the third over-swipes, which is what
        // brings up the questions.
        for (int i = 0; i < 3; i++) swipe(a.pager, true);
        TestBackend.waitUntil(() -> a.questionList.getVisibility() == View.VISIBLE);
    }

    /** Taps the answer row with that text. */
    private static void answer(PdfQuestionsActivity a, String text) {
        View row = find(a.questionList, text);
        ((View) row.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Only shown views match, so texts in hidden rows are ignored; contentEquals compares the
        // CharSequence directly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        // Null when nothing shown carries the text; the tests use that to show an answer is gone.
        return null;
    }

    private static PdfQuestionsActivity answerRight(PdfQuestionsActivity a) throws Exception {
        showQuestions(a);
        answer(a, RIGHT_1);
        answer(a, RIGHT_2);
        a.submitButton.performClick();
        return a;
    }

    private static String started(PdfQuestionsActivity a) throws Exception {
        TestBackend.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The short class name is relative to the package, which is why the expected names start
        // with a dot.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void slidesPageForwardAndNotBackWhereTheSurveyForbidsIt() throws Exception {
        // Reverse paging is turned off, so the rightward swipe must leave both the scroll position
        // and currentPage on slide 1.
        PdfQuestionsActivity a = open(s -> s.canSlideReverse = false);
        swipe(a.pager, true);
        assertEquals(1, page(a));
        swipe(a.pager, false);
        assertEquals(1, page(a));
        assertEquals(1, a.currentPage);
    }

    @Test
    public void theLastSlidesOverSwipeShowsTheQuestions() throws Exception {
        PdfQuestionsActivity a = open(s -> { });
        swipe(a.pager, true);
        swipe(a.pager, true);
        assertEquals(2, page(a));
        // Before the over-swipe the question list is invisible, not gone.
        assertEquals(View.INVISIBLE, a.questionList.getVisibility());
        swipe(a.pager, true);
        TestBackend.waitUntil(() -> a.questionList.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.pager.getVisibility());
        assertTrue(find(a.questionList, "Kada se ruke dezinficiraju?") != null);
    }

    @Test
    public void aWrongSetCountsDownAndReturnsToSlideOneKeepingTheRightAnswers() throws Exception {
        PdfQuestionsActivity a = open(s -> { });
        showQuestions(a);
        answer(a, WRONG_1);
        answer(a, RIGHT_2);
        a.submitButton.performClick();
        // A wrong set shows a countdown that starts at 3.
        TestBackend.waitUntil(() -> a.timerView.getVisibility() == View.VISIBLE);
        assertEquals("3", a.timerView.getText().toString());
        // Five seconds covers the countdown; afterwards the slides come back at the first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, a.pager.getVisibility());
        assertEquals(0, page(a));
        showQuestions(a);
        // The rightly answered second question is kept and marked skipped; one of its other
        // options no longer shows, and the second child of its right answer's row shows the
        // correct-answer icon.
        Question kept = a.survey.questions.getLast();
        assertEquals("Kada se ruke dezinficiraju?", kept.text);
        assertTrue(kept.skipped);
        assertEquals(null, find(a.questionList, "Samo na kraju smjene"));
        View mark = ((ViewGroup) find(a.questionList, RIGHT_2).getParent()).getChildAt(1);
        assertEquals(a.getString(R.string.material_icon_correct_answer), ((TextView) mark).getText().toString());
    }

    @Test
    public void aRightSetPostsKlikAndOpensNpsRatingOrTheFinishScreenByTheFlags() throws Exception {
        answerRight(open(s -> { }));
        // With no flags set, a right set brings up the star rating dialog.
        TestBackend.dialog(d -> d.findViewById(R.id.rating_dialog_stars) != null);
        String token = TestBackend.preference("USER_TOKEN");
        // Fetches the surveys with the stored token; an empty ankete list shows the server no
        // longer offers the passed survey.
        List<?> left = (List<?>) RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class).getSurveys(token).execute().body().get("ankete");
        assertTrue("the passed survey left the list", left.isEmpty());
        // Each answerRight opens a fresh screen from Home: npsEnabled leads to the rating mark
        // screen, ratingDone to the finish screen.
        assertEquals(".NpsMarkActivity", started(answerRight(open(s -> s.npsEnabled = true))));
        assertEquals(".SplashScreensActivity", started(answerRight(open(s -> s.ratingDone = true))));
    }

    /** Submits right answers while klik answers this status, and waits for the standard error with the progress closed. */
    private void submissionFails(int status) throws Exception {
        // Set before the screen opens, so the klik call made when submitting gets this status.
        TestBackend.fail(server, "klik", status);
        PdfQuestionsActivity a = answerRight(open(s -> { }));
        TestBackend.dialogWithMessage(a.getString(R.string.edu_standard_error));
        // The progress dialog must also be closed on failure, not only on success.
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void aDroppedSubmissionClosesTheProgressAndShowsAnError() throws Exception {
        submissionFails(0);
    }

    @Test
    public void aServerErrorOnSubmissionClosesTheProgressAndShowsAnError() throws Exception {
        submissionFails(500);
    }

    @Test
    public void theRatingPostsToRatingAlsoAfterATokenRefresh() throws Exception {
        PdfQuestionsActivity a = answerRight(open(s -> { }));
        AlertDialog dialog = TestBackend.dialog(d -> d.findViewById(R.id.rating_dialog_stars) != null);
        ((RatingBar) dialog.findViewById(R.id.rating_dialog_stars)).setRating(4);
        String token = TestBackend.preference("USER_TOKEN");
        // Expired after the stars are set, so the rating post is first refused and must succeed
        // after a refresh, which ends on the finish screen with a new token.
        server.expireTokens();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(".SplashScreensActivity", started(a));
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
    }
}
