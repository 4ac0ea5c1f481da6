/*
 * Stands up a local backend for Robolectric tests and points the app's stored API_BASE_URL
 * preference at it. When a test calls fail, a local proxy sits between the app and the backend.
 * For each path it answers from a queue of scripted statuses and forwards everything else. The
 * static proxy and fault queues are shared by all calls, so start should run first in each test
 * because it clears both. The wait helpers drive the main looper, so callbacks posted by the app's
 * network code run while the test polls for a result.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in backend in-process, points the app at it, and waits for the app's replies.
 */
public final class TestBackend {

    /**
     * Keyed by the request path after "/api/", so a request to /api/x/y reads the queue under
     * "x/y"; guarded by its own monitor because the proxy serves requests on its own thread.
     */
    private static final Map<String, Deque<Integer>> faults = new HashMap<>();
    private static HttpServer proxy;

    /** Starts the backend on a free port and sets the app's API_BASE_URL to it. */
    public static BackendServer start() {
        // Stops a proxy left by an earlier test (stop(0) waits for nothing) and drops its faults,
        // so the app talks to the new backend directly.
        if (proxy != null) proxy.stop(0);
        proxy = null;
        faults.clear();
        // Port 0 lets the system pick a free port.
        BackendServer server = BackendServer.start(0);
        preference("API_BASE_URL", server.baseUrl());
        return server;
    }

    /**
     * Puts a proxy before the backend and points the app at it. Each call to the API path answers the
     * next of the given statuses, then the backend answers: 0 drops the connection (a last 0 keeps
     * dropping it), 401 says token_expired, any other status carries an error message.
     */
    public static void fail(BackendServer server, String path, int... statuses) throws Exception {
        Deque<Integer> queue = new ArrayDeque<>();
        for (int status : statuses) queue.add(status);
        synchronized (faults) { faults.put(path, queue); }
        // Once the proxy runs, a later call only replaces this path's queue; the handler reads the
        // queue on every request.
        if (proxy != null) return;
        String backend = server.baseUrl();
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/api/", ex -> {
            String rest = ex.getRequestURI().getRawPath().substring("/api/".length());
            Integer status;
            synchronized (faults) {
                Deque<Integer> queued = faults.get(rest);
                // Queue [500, 0]: the first call polls 500, then one 0 is left, so it is peeked
                // and never removed, and every later call drops. Queue [0, 500]: drop, then 500,
                // then the empty queue gives null and the request is forwarded.
                status = queued == null || queued.isEmpty() ? null : queued.size() == 1 && queued.peek() == 0 ? 0 : queued.poll();
            }
            byte[] reply;
            if (status == null) {
                String query = ex.getRequestURI().getRawQuery();
                // The part after /api/ is appended straight to the backend's base URL, and the raw
                // query is carried over.
                HttpURLConnection c = (HttpURLConnection) new URL(backend + rest + (query == null ? "" : "?" + query)).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null) c.setRequestProperty("Content-Type", type);
                byte[] body = ex.getRequestBody().readAllBytes();
                if (body.length > 0) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) { out.write(body); }
                }
                status = c.getResponseCode();
                // HttpURLConnection throws from getInputStream on error statuses, so bodies of 400
                // and above are read from the error stream.
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) { reply = in.readAllBytes(); }
                ex.getResponseHeaders().set("Content-Type", c.getContentType());
            } else if (status == 0) {
                // Closing without sending headers makes the client see a failed connection rather
                // than an HTTP status.
                ex.close();
                return;
            } else {
                reply = (status == 401 ? "{\"code\":\"token_expired\"}" : "{\"message\":\"error " + status + "\"}").getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
            }
            // With HttpExchange, -1 means no body; 0 would mean a chunked body of unknown length.
            ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(reply); }
        });
        proxy.start();
        preference("API_BASE_URL", "http://127.0.0.1:" + proxy.getAddress().getPort() + "/api/");
    }

    public static void preference(String key, String value) {
        // commit writes synchronously, so the app reads the new value on its next request.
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
        // The call runs synchronously on the test thread. On a failed login, Retrofit's body() is
        // null, so this line throws instead of storing a token.
        String token = (String) RobotoTextView.ApiClient.getRetrofit().create(UserApi.class).login(body).execute().body().get("token");
        preference("USER_TOKEN", token);
        return token;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of idle plus a 10 ms sleep give the ten-second bound.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // One last check after the loop, so a condition that became true during the final sleep
        // still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the main looper until a showing dialog passes the check, and returns that dialog. */
    public static AlertDialog dialog(Predicate<AlertDialog> check) throws InterruptedException {
        // One-element array so the lambda can hand back the match; with several matches, the last
        // in shown order wins.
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
        // String.valueOf turns a null message into "null", so a dialog without a message does not
        // throw.
        return dialog(d -> message.equals(String.valueOf(shadowOf(d).getMessage())));
    }
}
