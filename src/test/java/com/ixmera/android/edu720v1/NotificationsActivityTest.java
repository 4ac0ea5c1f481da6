/*
 * Checks the notifications screen end to end against a backend started for each test, with the
 * fixture user logged in beforehand. The helpers read what is really on screen. texts advances the
 * main looper and walks the decor view tree, keeping only shown views with the given id, and open
 * waits until three titles appear. started drains every intent the activity launched into a list
 * and waits until one matches, so unrelated launches are skipped. warnsAfter makes the
 * notification calls answer with the given statuses before the screen loads, then expects the
 * standard error once the spinner has gone.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show the whole list
public class NotificationsActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = TestBackend.start();
        // Logging in here stores USER_TOKEN, which the token-refresh test reads back as the token
        // it later expires.
        TestBackend.logIn("ana", "ana123");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Starts the screen as HomeActivity does and waits until the list shows its three notifications. */
    private static NotificationsActivity open(Intent intent) throws Exception {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
        // Three is the fixture's notification count. Waiting on the rendered titles, not a flag,
        // means the load has finished and the rows are laid out.
        TestBackend.waitUntil(() -> texts(activity, R.id.notificationTitleHeaderTextView).size() == 3);
        return activity;
    }

    private static NotificationsActivity open() throws Exception {
        // A plain intent with no extras, unlike the one Home builds; the tests that use it only
        // need the list loaded.
        return open(new Intent(RuntimeEnvironment.getApplication(), NotificationsActivity.class));
    }

    /** The shown texts of the views with that id, in layout order, after the next frame is drawn. */
    private static List<String> texts(Activity activity, int id) {
        // Advancing the clock 20 ms runs pending layout and posted work, so the texts match the
        // latest data.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        // A view that is not shown prunes its whole subtree, so rows inside a hidden parent are
        // left out even when the id matches.
        if (!v.isShown()) return;
        // Every view with this id is cast to TextView; trimming drops layout padding whitespace
        // from the compared text.
        if (v.getId() == id) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** The first activity intent started since the last call that matches, skipping the permission request. */
    private static Intent started(Activity activity, Predicate<Intent> match) throws Exception {
        List<Intent> seen = new ArrayList<>();
        TestBackend.waitUntil(() -> {
            // Each poll drains the queue, because getNextStartedActivity removes what it returns;
            // keeping everything in seen means a match found in an earlier poll is not lost.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) seen.add(i);
            return seen.stream().anyMatch(match);
        });
        // Returns the first match in launch order. get cannot fail, because the wait only ends
        // once a match exists.
        return seen.stream().filter(match).findFirst().get();
    }

    private static HomeActivity home() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home's name label is filled only after its data arrives, so a non-empty name marks the
        // load as done.
        TestBackend.waitUntil(() -> home.nameTextView.getText().length() > 0);
        return home;
    }

    @Test
    public void listShowsTitleDateAndTextNewestFirstAndMarksThemRead() throws Exception {
        HomeActivity home = home();
        // Two unread before the list opens; afterwards a freshly built Home hides the counter,
        // which shows that opening the list marked them read on the server.
        assertEquals("2", home.unreadNotificationCountTextView.getText().toString());
        home.notificationIconTextView.performClick();
        // Uses the intent Home really started, so the screen gets the same extras as in the app.
        NotificationsActivity activity = open(shadowOf(home).getNextStartedActivity());
        assertEquals(List.of("Novi pravilnik o zaštiti na radu", "Nova edukacija: higijena ruku", "Rezultati za treći kvartal"),
                texts(activity, R.id.notificationTitleHeaderTextView));
        assertEquals(List.of("12.12.2026.", "15.11.2026.", "05.10.2026."), texts(activity, R.id.notificationCreatedAtTextView));
        assertEquals(List.of("U privitku je novi pravilnik. Obavezno ga pročitajte.", "Dostupna je nova edukacija.",
                "Hvala svima na sudjelovanju!"), texts(activity, R.id.notificationTitleTextView));
        assertEquals(View.GONE, home().unreadNotificationCountTextView.getVisibility());
    }

    @Test
    public void attachedFileIsDownloadedAndOpened() throws Exception {
        NotificationsActivity activity = open();
        activity.findViewById(R.id.downloadFileIcon).performClick();
        Intent view = started(activity, i -> Intent.ACTION_VIEW.equals(i.getAction()));
        Uri uri = view.getData();
        // Cutting the last segment leaves the provider authority and folder, so the check ignores
        // the generated file name.
        assertEquals("content://com.ixmera.android.edu720v1.fileprovider/downloads/", uri.toString().replace(uri.getLastPathSegment(), ""));
        assertEquals("application/pdf", view.getType());
        // The read-grant flag lets the viewer that receives the intent open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's last segment names the file in the app's external downloads folder;
        // byte-for-byte equality with the stub proves the whole file was written.
        File saved = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), uri.getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/media/rules.pdf")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void cancelReturnsHome() throws Exception {
        NotificationsActivity activity = open();
        activity.findViewById(R.id.list_cancel).performClick();
        started(activity, i -> i.getComponent() != null && i.getComponent().getClassName().equals(HomeActivity.class.getName()));
        // isFinishing after the Home launch shows that cancel closes this screen instead of
        // leaving it beneath Home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheListShows() throws Exception {
        String expired = TestBackend.preference("USER_TOKEN");
        // With the token expired, the list can only reach three titles if the app refreshes the
        // token and retries; open waits for that before the comparison.
        server.expireTokens();
        open();
        assertNotEquals(expired, TestBackend.preference("USER_TOKEN"));
    }

    /** Starts the screen with the notification calls answering these statuses and waits for the warning with the spinner gone. */
    private void warnsAfter(int... statuses) throws Exception {
        // Used with 500 for a server error and with 0 for the dropped-load case; the failure is
        // set up before the screen starts its first call.
        TestBackend.fail(server, "notifications", statuses);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        // Waiting for the spinner first means the warning checked below comes after the failure
        // path has hidden it.
        TestBackend.waitUntil(() -> !activity.progressDialog.isShowing());
        TestBackend.dialogWithMessage(activity.getString(R.string.edu_standard_error));
    }

    @Test
    public void aFailedLoadHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(500);
    }

    @Test
    public void aDroppedLoadHidesTheSpinnerAndWarns() throws Exception {
        warnsAfter(0);
    }
}
