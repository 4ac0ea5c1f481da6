package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.network.api.LeaderboardApi;
import app.network.api.SurveyApi;
import app.network.api.UserApi;

import backend.BackendServer;

import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.services.firebase.Edu720FirebaseMessagingService;

import d.f.c.c0.r;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

/** The stand-in backend's rules, through the app's own API client. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private BackendServer server;

    @Before
    public void startBackend() {
        server = TestBackend.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static <T> T api(Class<T> type) {
        return RobotoTextView.ApiClient.getRetrofit().b(type);
    }

    private static HashMap<String, Object> user(String token) throws Exception {
        return api(UserApi.class).getUser(token).execute().body();
    }

    private static HashMap<String, Object> board(String token) throws Exception {
        LocalDate today = LocalDate.now();
        return api(LeaderboardApi.class).getLeaderboard(token, today.getYear(), (today.getMonthValue() - 1) / 3 + 1).execute().body();
    }

    @Test
    public void logInAndLoadTheUser() throws Exception {
        HashMap<String, Object> body = user(TestBackend.logIn("marko", "marko123"));
        assertEquals("true", body.get("ok"));
        assertEquals("Marko Babić", ((r<?, ?>) body.get("user")).d("name").q);
    }

    @Test
    public void aPassingAnswerSetShowsInHistoryEeiAndLeaderboard() throws Exception {
        String token = TestBackend.logIn("ana", "ana123");
        assertEquals("0", user(token).get("eei"));
        assertEquals(0.0, board(token).get("ranking"));
        HashMap<String, Object> answers = new HashMap<>();
        answers.put("izvor", "Android");
        answers.put("anketaId", 101);
        answers.put("odgovori", Arrays.asList("{\"_odgovorId\":1101,\"_pitanjeId\":11,\"_tacno\":\"D\"}",
                "{\"_odgovorId\":1201,\"_pitanjeId\":12,\"_tacno\":\"D\"}", "{\"_odgovorId\":1302,\"_pitanjeId\":13,\"_tacno\":\"D\"}"));
        answers.put("tacno", "D");
        assertEquals("true", api(SurveyApi.class).submitClick(token, answers).execute().body().get("ok"));
        r<?, ?> row = (r<?, ?>) ((ArrayList<?>) api(UserApi.class).getUserHistory(token).execute().body().get("history")).get(0);
        assertEquals(101.0, row.d("anketa_id").q);
        assertEquals("1", row.d("kompletirano").q);
        assertEquals("100", user(token).get("eei"));
        HashMap<String, Object> board = board(token);
        r<?, ?> mine = (r<?, ?>) ((ArrayList<?>) board.get("leaderboard")).get(((Double) board.get("ranking")).intValue() - 1);
        assertEquals("Ana Kovač", mine.d("name").q);
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceForTheDeviceSave() throws Exception {
        String token = TestBackend.logIn("ana", "ana123");
        server.expireTokens();
        Robolectric.buildService(Edu720FirebaseMessagingService.class).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> TestBackend.preference("USER_DEVICE_TOKEN") != null);
        assertNotEquals(token, TestBackend.preference("USER_TOKEN"));
        assertEquals("true", user(TestBackend.preference("USER_TOKEN")).get("ok"));
        assertEquals(List.of(TestBackend.preference("USER_DEVICE_TOKEN")), server.deviceTokens("ana"));
    }

    @Test
    public void aPasswordExpiredUserGetsItsCodeAndTheDeviceSaveDropsTheToken() throws Exception {
        TestBackend.logIn("petar", "petar123");
        Robolectric.buildService(Edu720FirebaseMessagingService.class).create().startCommand(0, 1);
        TestBackend.waitUntil(() -> TestBackend.preference("USER_TOKEN") == null);
        assertTrue(server.deviceTokens("petar").isEmpty());
    }
}
