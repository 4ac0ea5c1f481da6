package com.ixmera.android.edu720v1.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import app.network.api.UserApi;

import d.f.c.c0.r;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import n.b;
import n.d_2;
import n.n_2;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static n_2<HashMap<String, Object>> call(MockWebServer server, MockResponse reply) throws Exception {
        server.enqueue(reply);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("API_BASE_URL", server.url("/api/").toString()).commit();
        AtomicReference<n_2<HashMap<String, Object>>> result = new AtomicReference<>();
        RobotoTextView.ApiClient.getRetrofit().b(UserApi.class).getUser("t1").l0(new d_2<HashMap<String, Object>>() {
            public void b(b<HashMap<String, Object>> call, n_2<HashMap<String, Object>> response) { result.set(response); }
            public void a(b<HashMap<String, Object>> call, Throwable throwable) { throw new AssertionError(throwable); }
        });
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void repliesComeBackAsTheMapsTheCallersCast() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            n_2<HashMap<String, Object>> response = call(server, new MockResponse().setBody(
                    "{\"ok\":\"true\",\"userId\":42,\"user\":{\"name\":\"Ana\"},\"ankete\":[{\"id\":7,\"nps_done\":true}]}"));
            RecordedRequest request = server.takeRequest();
            assertEquals("/api/user?token=t1", request.getPath());
            assertTrue(response.b());
            assertEquals(42.0, response.b.get("userId"));
            assertEquals("Ana", ((r<?, ?>) response.b.get("user")).d("name").q);
            r<?, ?> survey = (r<?, ?>) ((ArrayList<?>) response.b.get("ankete")).get(0);
            assertEquals(7.0, survey.d("id").q);
            assertEquals(true, survey.d("nps_done").q);
        }
    }

    @Test
    public void anErrorReplyGivesItsCodeAndBody() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            n_2<HashMap<String, Object>> response = call(server, new MockResponse().setResponseCode(401).setBody("{\"code\":\"password_expired\"}"));
            assertEquals(401, response.a.m);
            assertEquals(null, response.b);
            assertEquals("{\"code\":\"password_expired\"}", response.c.p());
        }
    }
}
