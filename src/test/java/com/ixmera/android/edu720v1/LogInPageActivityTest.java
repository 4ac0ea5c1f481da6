/*
 * Checks the login screen and the device-token save against a backend that each test starts
 * itself, driving the activity through Robolectric. Results are read from the stored preferences
 * and from the server's own records. Every test gets a fresh server in the @Before hook and stops
 * it afterwards, so tokens made by logIn or expireTokens never carry into another test. submit
 * fills both fields and clicks the button, and waitForStartedActivity polls until the activity has
 * launched something. The device-token tests start Edu720FirebaseMessagingService by hand and wait
 * for the USER_DEVICE_TOKEN preference before comparing it with what the server recorded.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.network.api.UserApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.services.firebase.Edu720FirebaseMessagingService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class LogInPageActivityTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static LogInPageActivity submit(String username, String password) {
        // setup() runs create, start and resume, so the views exist and any start-up check has run
        // before the fields are filled.
        LogInPageActivity activity = Robolectric.buildActivity(LogInPageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText(username);
        ((EditText) activity.findViewById(R.id.passwordEditText)).setText(password);
        // The click only starts the login and the answer arrives later, so callers must wait
        // instead of asserting at once.
        activity.findViewById(R.id.logInButton).performClick();
        return activity;
    }

    private static Intent waitForStartedActivity(LogInPageActivity activity) throws Exception {
        // peek leaves the intent queued so the get below can return it; using get inside the
        // condition would consume the intent and lose it.
        TestBackend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rightPasswordStoresTheTokenOpensHomeAndSavesTheDevice() throws Exception {
        LogInPageActivity activity = submit("ana", "ana123");
        assertEquals("com.ixmera.android.edu720v1.HomeActivity", waitForStartedActivity(activity).getComponent().getClassName());
        assertNotNull(TestBackend.preference("USER_TOKEN"));
        // Read right after the Home intent was awaited, so the login path must have queued the
        // service start by then.
        Intent push = shadowOf(activity).getNextStartedService();
        assertEquals(Edu720FirebaseMessagingService.class.getName(), push.getComponent().getClassName());
        // The service is started here from the captured intent, so it runs the same command the
        // app asked for.
        Robolectric.buildService(Edu720FirebaseMessagingService.class, push).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> TestBackend.preference("USER_DEVICE_TOKEN") != null);
        // Exactly one device token on the server, and it equals the saved one, so the save ran
        // once with the value kept on the device.
        assertEquals(server.deviceTokens("ana"), List.of(TestBackend.preference("USER_DEVICE_TOKEN")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        submit("ana", "wrong");
        TestBackend.dialogWithMessage("Pogrešno korisničko ime ili lozinka.");
        assertNull(TestBackend.preference("USER_TOKEN"));
    }

    @Test
    public void anEmptyFieldWarnsWithoutARequest() throws Exception {
        LogInPageActivity activity = submit("ana", "");
        TestBackend.dialogWithMessage(activity.getString(R.string.login_empty_fields));
        // Pumps the main looper for about 300 ms so that a request started by mistake would have
        // time to answer with a second dialog or a navigation before the counts are checked.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aValidStoredTokenGoesStraightHome() throws Exception {
        // Logging in first leaves a stored token, so the new activity acts on it at start instead
        // of waiting for the form.
        TestBackend.logIn("marko", "marko123");
        LogInPageActivity activity = Robolectric.buildActivity(LogInPageActivity.class).setup().get();
        assertEquals("com.ixmera.android.edu720v1.HomeActivity", waitForStartedActivity(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredPasswordIsToldAndOkLeavesForTheLoginPageWithoutToken() throws Exception {
        TestBackend.logIn("petar", "petar123");
        LogInPageActivity activity = Robolectric.buildActivity(LogInPageActivity.class).setup().get();
        TestBackend.dialogWithMessage(activity.getString(R.string.password_expired_message)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the OK button's handler before the preference and the next intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestBackend.preference("USER_TOKEN"));
        // On an expired password the token is cleared and the login page starts itself again.
        assertEquals(LogInPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceForTheDeviceSave() throws Exception {
        String token = TestBackend.logIn("ana", "ana123");
        // Makes the token just stored invalid, so the service's first save call is refused and the
        // app has to refresh before it retries.
        server.expireTokens();
        Robolectric.buildService(Edu720FirebaseMessagingService.class).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> TestBackend.preference("USER_DEVICE_TOKEN") != null);
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
        // Asks the API directly: a 200 shows the refreshed token is live, not merely different
        // from the old one.
        assertEquals(200, RobotoTextView.ApiClient.getRetrofit().create(UserApi.class).checkTokenValidity(TestBackend.preference("USER_TOKEN")).execute().code());
        // A single entry shows that the retry after the refresh saved the device only once.
        assertEquals(List.of(TestBackend.preference("USER_DEVICE_TOKEN")), server.deviceTokens("ana"));
    }

    @Test
    public void aPasswordExpiredUserGetsItsCodeAndTheDeviceSaveDropsTheToken() throws Exception {
        TestBackend.logIn("petar", "petar123");
        // No intent is given here. The wait ends only once the password-expired answer has made
        // the app drop the stored token, and the server must then hold no device token for that
        // user.
        Robolectric.buildService(Edu720FirebaseMessagingService.class).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> TestBackend.preference("USER_TOKEN") == null);
        assertTrue(server.deviceTokens("petar").isEmpty());
    }
}
