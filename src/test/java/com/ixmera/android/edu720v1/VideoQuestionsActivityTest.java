/*
 * Robolectric tests of the question screen, run against a local backend server that records each
 * user's posts per survey id. Each test logs in and opens Home, then follows the activity that
 * Home starts. The logo opens a video education for ana and a timed test for marko, and the poll
 * dialog opens a poll. Media playback is faked with a fixed length, and pass advances the main
 * looper's clock so the video can end and reveal the questions. Asynchronous server work is
 * awaited with TestBackend.waitUntil, and every outcome is checked against the server's recorded
 * posts.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.network.api.SurveyApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import testutil.TestBackend;

/** Video educations, timed tests and polls on VideoQuestionsActivity, and the history replay of a video. */
@RunWith(RobolectricTestRunner.class)
public class VideoQuestionsActivityTest {

    /**
     * A new server is started before each test and stopped after it, so posts recorded by one test
     * never reach the next.
     */
    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
        // Every media source reports a length of 5000 ms with no preparation delay, so pass(6)
        // always carries a video past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Logs in and opens Home until its surveys and polls have come. */
    private static HomeActivity home(String user, String password) throws Exception {
        TestBackend.logIn(user, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Surveys and polls load asynchronously. Without this wait, the logo or the poll dialog
        // would have nothing to open yet.
        TestBackend.waitUntil(() -> !home.surveys.isEmpty() && !home.polls.isEmpty());
        return home;
    }

    /** Starts what the activity started last and waits for its questions. */
    private static VideoQuestionsActivity opened(Activity from) throws Exception {
        // Idling first makes sure any start that the click posted has been recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoQuestionsActivity screen = Robolectric.buildActivity(VideoQuestionsActivity.class, intent).setup().get();
        // The screen fetches its questions asynchronously after it is created.
        TestBackend.waitUntil(() -> !screen.survey.questions.isEmpty());
        return screen;
    }

    private static VideoQuestionsActivity fromLogo(String user, String password) throws Exception {
        HomeActivity home = home(user, password);
        home.findViewById(R.id.logo).performClick();
        return opened(home);
    }

    private static VideoQuestionsActivity pollFromHome() throws Exception {
        HomeActivity home = home("marko", "marko123");
        // marko's Home offers the poll in a dialog found by its message, and its positive button
        // opens the poll.
        press(TestBackend.dialogWithMessage(home.getString(R.string.survey_text)), DialogInterface.BUTTON_POSITIVE);
        return opened(home);
    }

    private static void pass(int seconds) {
        // Moving the main looper's clock forward fires the delayed messages and the playback
        // completion or error events that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static AlertDialog ratingDialog() throws Exception {
        // The rating dialog is told apart from other dialogs by the star bar it contains.
        return TestBackend.dialog(d -> d.findViewById(R.id.rating_dialog_stars) != null);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the answer rows with these texts. */
    private static void choose(VideoQuestionsActivity screen, String... answers) {
        // The answer list is the first child of the listView container. Each row is built fresh
        // from the adapter and clicked, so matching goes by the adapter's data and not by what is
        // on screen. Rows without the answer text view are skipped.
        ListView rows = (ListView) screen.listView.getChildAt(0);
        for (String answer : answers) {
            for (int i = 0; i < rows.getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                TextView text = row.findViewById(R.id.list_item_sticky_header_media_artist_name);
                if (text != null && answer.contentEquals(text.getText())) row.performClick();
            }
        }
    }

    private static Intent submit(VideoQuestionsActivity screen) throws Exception {
        screen.submitButton.performClick();
        // Submission finishes asynchronously. Peeking waits without consuming the started intent,
        // so the next line can still take it.
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aVideoShowsItsQuestionsWhenItEndsAndSubmitWantsEveryAnswer() throws Exception {
        VideoQuestionsActivity screen = fromLogo("ana", "ana123");
        assertTrue(screen.videoPlayer.isPlaying());
        // The questions stay invisible while the video plays, and they show once 6 s have passed
        // the 5 s end.
        assertEquals(View.INVISIBLE, screen.listView.getVisibility());
        pass(6);
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
        assertEquals(3, VideoQuestionsActivity.adapterOf(screen).questions.size());
        choose(screen, "U zaključanom ormaru");
        // Only one of the three questions is answered, so submit warns and posts nothing for
        // survey 101.
        screen.submitButton.performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.education_not_answered));
        assertEquals(List.of(), server.posts("ana", 101));
    }

    @Test
    public void wrongAnswersCountDownAndReplayTheVideoThenRightOnesLeadToNps() throws Exception {
        VideoQuestionsActivity screen = fromLogo("ana", "ana123");
        pass(6);
        choose(screen, "Ne, nikada bez provjere identiteta", "Na pultu čekaonice", "Baciti u koš");
        screen.submitButton.performClick();
        // Wrong answers post "klik N" and start a countdown in timerView. Eight seconds later the
        // video replays with the questions hidden, and they return after it ends.
        TestBackend.waitUntil(() -> screen.timerView.getText().length() > 0);
        assertEquals(List.of("klik N"), server.posts("ana", 101));
        pass(8);
        assertTrue(screen.videoPlayer.isPlaying());
        assertEquals(View.INVISIBLE, screen.listView.getVisibility());
        pass(6);
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
        choose(screen, "U zaključanom ormaru", "Uništiti u rezaču papira");
        // The right answers post "klik D" and lead to the NPS mark screen.
        assertEquals(NpsMarkActivity.class.getName(), submit(screen).getComponent().getClassName());
        assertEquals(List.of("klik N", "klik D"), server.posts("ana", 101));
    }

    @Test
    public void aTestRegistersTheVisitShowsItsTimerAndEndsWithItsScore() throws Exception {
        VideoQuestionsActivity screen = fromLogo("marko", "marko123");
        assertEquals("Test: prva pomoć", screen.testNameView.getText().toString());
        // After ten seconds the timer reads 80, give or take one, and the visit has already been
        // posted for survey 103.
        pass(10);
        assertEquals(80, Integer.parseInt(screen.timerView.getText().toString()), 1);
        assertEquals(List.of("visitTest"), server.posts("marko", 103));
        choose(screen, "112", "15:1", "Provjeriti sigurnost mjesta i disanje");
        Intent finish = submit(screen);
        assertEquals(SplashScreensActivity.class.getName(), finish.getComponent().getClassName());
        assertTrue(finish.getBooleanExtra("is_test", false));
        // The score comes as a two-decimal string. These answers give 66.67, together with a
        // "test/klik N" post.
        assertEquals("66.67", finish.getStringExtra("score"));
        assertEquals(List.of("visitTest", "test/klik N"), server.posts("marko", 103));
    }

    @Test
    public void aPollFromHomeIsAnsweredAndRated() throws Exception {
        VideoQuestionsActivity screen = pollFromHome();
        assertEquals("Anketa o radnom vremenu", screen.testNameView.getText().toString());
        choose(screen, "Da", "Jutarnju");
        screen.submitButton.performClick();
        AlertDialog rating = ratingDialog();
        // The poll's rating dialog shows the poll description. Four stars post "poll/rating 4"
        // after the answers, and the screen moves on to the splash screen.
        assertEquals(screen.getString(R.string.rate_poll_desc), text(rating, R.id.rating_dialog_description));
        ((RatingBar) rating.findViewById(R.id.rating_dialog_stars)).setRating(4);
        press(rating, DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SplashScreensActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("poll/klik", "poll/rating 4"), server.posts("marko", 201));
    }

    @Test
    public void theRatingDialogRefusesNoStarsAndPostsTheRating() throws Exception {
        HashMap<String, Object> nps = new HashMap<>();
        nps.put("anketa_id", 101);
        nps.put("nps_mark", 9);
        // An NPS mark for survey 101 is posted through the API before the screen opens. This time
        // the right answers lead to the rating dialog instead of the NPS screen.
        RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class).submitNps(TestBackend.logIn("ana", "ana123"), nps).execute();
        VideoQuestionsActivity screen = fromLogo("ana", "ana123");
        pass(6);
        choose(screen, "Ne, nikada bez provjere identiteta", "U zaključanom ormaru", "Uništiti u rezaču papira");
        screen.submitButton.performClick();
        // Confirming with no stars reopens the dialog with the rating-required message. Five stars
        // then post "rating 5".
        press(ratingDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog again = ratingDialog();
        assertEquals(screen.getString(R.string.rate_education_rating_required), text(again, R.id.rating_dialog_description));
        ((RatingBar) again.findViewById(R.id.rating_dialog_stars)).setRating(5);
        press(again, DialogInterface.BUTTON_POSITIVE);
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SplashScreensActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("nps 9", "klik D", "rating 5"), server.posts("ana", 101));
    }

    @Test
    public void pollAnswersAfterAnExpiredTokenAreResentToPollKlik() throws Exception {
        VideoQuestionsActivity screen = pollFromHome();
        String token = TestBackend.preference("USER_TOKEN");
        // Once the tokens expire, the submit still ends with exactly one "poll/klik" post and a
        // new saved token, so the app refreshed its token and sent the answers again.
        server.expireTokens();
        choose(screen, "Ne", "Noćnu");
        screen.submitButton.performClick();
        ratingDialog();
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
        assertEquals(List.of("poll/klik"), server.posts("marko", 201));
    }

    /** Submits and waits for the standard error with the progress dialog gone. */
    private static void submitFails(VideoQuestionsActivity screen) throws Exception {
        screen.submitButton.performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.edu_standard_error));
        // Waiting for the progress dialog to hide shows that the error path also dismisses it.
        TestBackend.waitUntil(() -> !screen.progressDialog.isShowing());
    }

    private static VideoQuestionsActivity answeredVideo() throws Exception {
        VideoQuestionsActivity screen = fromLogo("ana", "ana123");
        pass(6);
        choose(screen, "Ne, nikada bez provjere identiteta", "U zaključanom ormaru", "Uništiti u rezaču papira");
        return screen;
    }

    private static VideoQuestionsActivity answeredTest() throws Exception {
        VideoQuestionsActivity screen = fromLogo("marko", "marko123");
        choose(screen, "112", "15:1", "Provjeriti sigurnost mjesta i disanje");
        return screen;
    }

    @Test
    public void videoAnswersLostToTheNetworkShowAnError() throws Exception {
        VideoQuestionsActivity screen = answeredVideo();
        TestBackend.fail(server, "klik", 0);
        submitFails(screen);
    }

    @Test
    public void videoAnswersResentAfterARefreshAndLostToTheNetworkShowAnErrorAndGoHome() throws Exception {
        VideoQuestionsActivity screen = answeredVideo();
        // The first answer post gets a 401, which sends the app through a refresh and a resend.
        // The resend is then lost too, so the error shows and Home is started.
        TestBackend.fail(server, "klik", 401, 0);
        screen.submitButton.performClick();
        TestBackend.dialogWithMessage(screen.getString(R.string.edu_standard_error));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pollAnswersRefusedByTheServerShowAnError() throws Exception {
        VideoQuestionsActivity screen = pollFromHome();
        choose(screen, "Da", "Jutarnju");
        TestBackend.fail(server, "poll/klik", 500);
        submitFails(screen);
    }

    @Test
    public void testAnswersLostToTheNetworkShowAnError() throws Exception {
        VideoQuestionsActivity screen = answeredTest();
        TestBackend.fail(server, "test/klik", 0);
        submitFails(screen);
    }

    @Test
    public void testAnswersRefusedByTheServerShowAnError() throws Exception {
        VideoQuestionsActivity screen = answeredTest();
        TestBackend.fail(server, "test/klik", 500);
        submitFails(screen);
    }

    @Test
    public void aHistoryReplayOfAVideoEndsBackAtHistory() throws Exception {
        TestBackend.logIn("marko", "marko123");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // The history items load asynchronously, so the test waits for one to appear before
        // clicking it.
        TestBackend.waitUntil(() -> history.findViewById(R.id.history_item_layout) != null);
        history.findViewById(R.id.history_item_layout).performClick();
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertTrue(replay.getStringExtra("video_url").contains("vimeo"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, replay).setup().get();
        assertTrue(player.videoPlayer.isPlaying());
        // Eight seconds carry the 5 s video past its end. The player then starts History and
        // finishes itself.
        pass(8);
        assertEquals(HistoryActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoThatFailsToPlayWarnsAndLeavesForHome() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(5000, 0);
            // An error is scheduled 1000 ms into playback, so pass(2) reaches it. The error dialog
            // shows and Home is started.
            info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return info;
        });
        VideoQuestionsActivity screen = fromLogo("ana", "ana123");
        pass(2);
        TestBackend.dialogWithMessage(screen.getString(R.string.edu_standard_error));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
