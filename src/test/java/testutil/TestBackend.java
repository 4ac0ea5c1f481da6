package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.network.api.UserApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in backend in-process, points the app at it, and waits for the app's replies.
 */
public final class TestBackend {

    /** Starts the backend on a free port and sets the app's API_BASE_URL to it. */
    public static BackendServer start() {
        BackendServer server = BackendServer.start(0);
        preference("API_BASE_URL", server.baseUrl());
        return server;
    }

    public static void preference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    public static String preference(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
    }

    /** Logs in through the app's client and stores the token as the app does (USER_TOKEN). */
    public static String logIn(String username, String password) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        String token = (String) RobotoTextView.ApiClient.getRetrofit().b(UserApi.class).login(body).execute().body().get("token");
        preference("USER_TOKEN", token);
        return token;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper until a showing dialog passes the check, and returns that dialog. */
    public static AlertDialog dialog(Predicate<AlertDialog> check) throws InterruptedException {
        AlertDialog[] found = new AlertDialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlertDialog && d.isShowing() && check.test((AlertDialog) d)) found[0] = (AlertDialog) d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the main looper until a dialog with this message shows, and returns it. */
    public static AlertDialog dialogWithMessage(String message) throws InterruptedException {
        return dialog(d -> message.equals(String.valueOf(shadowOf(d).getMessage())));
    }
}
