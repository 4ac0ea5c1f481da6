// Stand-in for the app's backend (the school portal API under /api/): users, tokens, surveys, polls, notifications, media.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small in-memory backend. Data comes from data.json, media from media/
 * (both in one folder, by default stubs/server/ under the working directory); state lives in memory.
 */
@SuppressWarnings({"unchecked", "serial"})
public final class BackendServer {
    // One hour in milliseconds (60 × 60 × 1000 = 3,600,000); start(port) uses it, and issue adds
    // the lifetime to the current time for each token's expiry.
    public static final long DEFAULT_TOKEN_LIFETIME = 60 * 60 * 1000L;
    // serializeNulls keeps null members such as unreadRequiredNotification and file_path in the
    // JSON instead of dropping them, and disableHtmlEscaping lets the HTML built by wrongQuestions
    // go out with its angle brackets unescaped.
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // route accepts these paths only as POST and the GETS paths only as GET; any other path gets
    // 404, and a known path sent with the other method gets 405.
    static final Set<String> POSTS = Set.of("login", "saveDeviceForUser", "logout", "rating", "klik", "nps", "visitTest",
            "test/klik", "poll/rating", "poll/klik");
    static final Set<String> GETS = Set.of("refreshToken", "checkTokenValidity", "user", "user/history",
            "user/history/getWrongUserQuestionsPerClickFO", "ankete", "anketa/odgovori", "polls", "poll/odgovori",
            "leaderboard", "notifications", "getAttachedFile");

    /** A token: its session (the login token it was refreshed from), owner, expiry, and the token a refresh already gave for it. */
    static final class Token {
        /**
         * expires is not final so expireTokens can set it to 0; next holds the value of the
         * successor that refresh handed out, so repeated refreshes of one token can return the
         * same one.
         */
        final String value, session; final int user; long expires; String next;
        Token(String value, String session, int user, long expires) { this.value = value; this.session = session; this.user = user; this.expires = expires; }
    }

    /** One user's progress on one survey or poll. */
    static final class Progress {
        /**
         * completed, npsDone and ratingDone only ever turn true; score is a percentage from 0 to
         * 100, date feeds the leaderboard period filter, and touched (milliseconds) orders the
         * history.
         */
        boolean completed, npsDone, ratingDone;
        int score;
        LocalDate date;
        long touched;
        final List<Map<String, Object>> attempts = new ArrayList<>(); // each {tacno, answers:[{_odgovorId,_pitanjeId,_tacno}]}
        final List<String> posts = new ArrayList<>(); // "endpoint value" per accepted post
        final Map<String, Object> nps = new LinkedHashMap<>(), rating = new LinkedHashMap<>();
    }

    /** Thrown to end a request with a JSON error reply. */
    static final class Reply extends RuntimeException {
        final int status; final Map<String, Object> body;
        /**
         * The four-argument super call turns off suppression and the stack trace, so a Reply only
         * carries a status and a body, which api turns into the HTTP reply.
         */
        Reply(int status, String key, String value) { super(value, null, false, false); this.status = status; this.body = map(key, value); }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dir;
    private final String root; // http://127.0.0.1:<port>/
    private final long tokenLifetime;
    private final SecureRandom random = new SecureRandom();

    private final List<Map<String, Object>> users, surveys, polls, notifications;
    // Keyed by token value; expired tokens stay here so they can still be refreshed, and only
    // logout removes entries.
    private final Map<String, Token> tokens = new HashMap<>();
    // Entries appear lazily through progress(uid, id), or from the completions in data.json.
    private final Map<String, Progress> progress = new HashMap<>(); // key "user/anketaId"
    // Per user id, the device tokens in the order they were first saved, each kept once.
    private final Map<Integer, List<String>> devices = new HashMap<>();
    private final Set<String> reads = new HashSet<>(); // "user/notificationId"

    private BackendServer(int port, long tokenLifetime, Path dir) throws IOException {
        this.dir = dir;
        this.tokenLifetime = tokenLifetime;
        // Bound to the loopback address only; with port 0 the system picks a free port, and root
        // then uses the port actually bound.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(dir.resolve("data.json")), StandardCharsets.UTF_8).replace("{root}", root);
        // norm turns whole-number doubles into longs, so ids come back as integers in replies.
        Map<String, Object> data = (Map<String, Object>) norm(GSON.fromJson(text, Map.class));
        users = list(data.get("users"));
        surveys = list(data.get("surveys"));
        polls = list(data.get("polls"));
        notifications = list(data.get("notifications"));
        // Each user id in a notification's read_by counts that notification as already read,
        // stored as "user/notificationId".
        for (Map<String, Object> n : notifications)
            for (Object u : objs(n.get("read_by"))) reads.add(num(u) + "/" + num(n.get("id")));
        // A seeded completion is fully done, NPS and rating included, so it never reappears in the
        // pending survey list.
        for (Map<String, Object> c : list(data.get("completions"))) {
            Progress p = progress(num(c.get("user")), num(c.get("anketa_id")));
            p.completed = p.npsDone = p.ratingDone = true;
            p.score = num(c.get("score"));
            p.date = LocalDate.parse((String) c.get("date"));
            // touched is the start of that day in UTC milliseconds, e.g. epoch day 2 gives
            // 172,800,000, so live clicks stamped with the current time usually sort ahead of
            // seeded entries in history.
            p.touched = p.date.toEpochDay() * 86_400_000L;
        }
        // Four daemon threads handle exchanges, but api locks on this object around routing, so
        // requests still touch state one at a time.
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/api/", this::api);
        http.createContext("/media/", this::media);
        http.start();
    }

    // ---- public API ----

    public static BackendServer start(int port) { return start(port, DEFAULT_TOKEN_LIFETIME); }

    // The default folder is relative to the working directory.
    public static BackendServer start(int port, long tokenLifetimeMillis) { return start(port, tokenLifetimeMillis, Paths.get("stubs", "server")); }

    /** dir holds data.json and media/. */
    public static BackendServer start(int port, long tokenLifetimeMillis, Path dir) {
        // A missing data.json or a port already in use surfaces as an IllegalStateException.
        try { return new BackendServer(port, tokenLifetimeMillis, dir); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    public String baseUrl() { return root + "api/"; }

    // stop(0) closes at once without waiting for open exchanges, then the pool's threads are
    // interrupted.
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Makes every token issued so far expired (still refreshable). */
    public synchronized void expireTokens() { for (Token t : tokens.values()) t.expires = 0; }

    /** Device tokens saved by saveDeviceForUser for that user, oldest first. */
    public synchronized List<String> deviceTokens(String username) {
        Map<String, Object> u = userBy("username", username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        // A copy, so later saves do not change the returned list; empty when the user saved none.
        return new ArrayList<>(devices.getOrDefault(num(u.get("id")), List.of()));
    }

    /** The NPS mark ("mark") and comment ("description") that user gave for a survey; empty when none. */
    public synchronized Map<String, Object> nps(String username, int anketaId) {
        // Looks up the same "user/anketaId" key that click and mark fill.
        Progress p = progress.get(num(userBy("username", username).get("id")) + "/" + anketaId);
        // An empty immutable map when the user never touched the survey, otherwise a copy.
        return p == null ? Map.of() : new LinkedHashMap<>(p.nps);
    }

    /** What the user posted about one survey or poll, oldest first: "klik D", "test/klik N", "visitTest", "poll/klik", "poll/rating 4", "nps 9". */
    public synchronized List<String> posts(String username, int anketaId) {
        Map<String, Object> u = userBy("username", username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        Progress p = progress.get(num(u.get("id")) + "/" + anketaId);
        // A copy, so callers get a snapshot that later posts do not change.
        return p == null ? List.of() : new ArrayList<>(p.posts);
    }

    /** Args: port [tokenLifetimeMillis] [folder with data.json and media/]. */
    public static void main(String[] args) {
        // Without arguments the port is 0, so the system chooses one and the printed URL shows
        // which.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        long life = args.length > 1 ? Long.parseLong(args[1]) : DEFAULT_TOKEN_LIFETIME;
        BackendServer s = args.length > 2 ? start(port, life, Paths.get(args[2])) : start(port, life);
        // One "BACKEND <url>" line on stdout, flushed at once so a process reading the pipe sees
        // it without waiting.
        System.out.println("BACKEND " + s.baseUrl());
        System.out.flush();
    }

    // ---- HTTP plumbing ----

    private void api(HttpExchange ex) throws IOException {
        // Status stays 200 unless a Reply or another runtime exception ends the request.
        int status = 200;
        Object body;
        try {
            // The lock covers routing and reading the request body, so every endpoint and the
            // synchronized public query methods run one at a time; the path loses its prefix, e.g.
            // "/api/user/history" becomes "user/history".
            synchronized (this) { body = route(ex, ex.getRequestURI().getPath().substring("/api/".length()), query(ex)); }
        } catch (Reply r) {
            status = r.status; body = r.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500; body = map("message", String.valueOf(e));
        }
        // Only attachment returns raw bytes; they are always labelled application/pdf whatever the
        // file is.
        if (body instanceof byte[]) { send(ex, status, "application/pdf", (byte[]) body); return; }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange ex) throws IOException {
        // Everything after "/media/", e.g. "a.png" for "/media/a.png".
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        Path file = dir.resolve("media").resolve(name);
        // Only GETs of a plain file directly inside media/ are served; names with a slash or "..",
        // and missing files, get 404.
        if (!ex.getRequestMethod().equals("GET") || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type(name), Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // sendResponseHeaders takes -1 for no body, since 0 there would mean a chunked body of
        // unknown length.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String type(String name) {
        return name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        // The raw query is split on "&" and "=" before decoding, so an encoded "&" or "=" inside a
        // value stays part of it.
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            // Pairs with no "=" or an empty name are dropped and a repeated name keeps its last
            // value; e.g. "token=ab&x&=1" gives {token=ab}.
            if (i > 0) q.put(dec(pair.substring(0, i)), dec(pair.substring(i + 1)));
        }
        return q;
    }

    // Decodes percent escapes as UTF-8 and turns "+" into a space.
    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static Map<String, Object> body(HttpExchange ex) {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            // Gson parses into plain maps, lists, strings and doubles, so numeric body fields
            // arrive as doubles, which num accepts.
            Object o = text.isEmpty() ? null : GSON.fromJson(text, Object.class);
            // An empty body, or the JSON literal null, counts as an empty object.
            if (o == null) return new HashMap<>();
            if (!(o instanceof Map)) throw new Reply(400, "message", "JSON object expected");
            return (Map<String, Object>) o;
        } catch (IOException | RuntimeException e) {
            // A Reply thrown above passes through unchanged; read errors and malformed JSON become
            // 400 "bad body".
            if (e instanceof Reply) throw (Reply) e;
            throw new Reply(400, "message", "bad body: " + e.getMessage());
        }
    }

    // ---- endpoints ----

    private Object route(HttpExchange ex, String path, Map<String, String> q) {
        String method = ex.getRequestMethod();
        // A path in neither set is 404 before the method is checked, so a wrong method on an
        // unknown path still reads as 404.
        boolean post = POSTS.contains(path);
        if (!post && !GETS.contains(path)) throw new Reply(404, "message", "no endpoint " + path);
        if (!method.equals(post ? "POST" : "GET")) throw new Reply(405, "message", method + " not allowed on " + path);
        // login and refreshToken are handled before auth because they must work without a live
        // token.
        switch (path) {
            case "login": return login(body(ex));
            case "refreshToken": return refresh(q.get("token"));
        }
        // Every other endpoint needs a live token in the "token" query parameter; auth throws 401
        // otherwise.
        Token token = auth(q.get("token"));
        int uid = token.user;
        switch (path) {
            case "checkTokenValidity": return ok();
            // Removes every token sharing this session, so the login token and all tokens
            // refreshed from it stop working together and none can be refreshed again.
            case "logout": tokens.values().removeIf(t -> t.session.equals(token.session)); return ok();
            case "saveDeviceForUser": return saveDevice(uid, body(ex));
            case "user": return user(uid, token.value);
            case "user/history": return map("history", history(uid));
            // need answers 400 when anketa_id is absent from the query.
            case "user/history/getWrongUserQuestionsPerClickFO": return map("data", wrongQuestions(uid, num(need(q, "anketa_id"))));
            case "ankete": return map("ok", "true", "ankete", pendingSurveys(uid));
            case "polls": return map("ok", "true", "ankete", pendingPolls(uid));
            // item searches surveys and polls alike, so either path serves either kind.
            case "anketa/odgovori": case "poll/odgovori": return map("ok", "true", "pitanjaOdgovori", questions(item(num(need(q, "anketaId")))));
            case "klik": case "test/klik": case "poll/klik": return click(uid, path, body(ex));
            // item validates the id (404 when unknown) before the visit is recorded under the
            // plain path name.
            case "visitTest": { int id = idOf(body(ex)); item(id); progress(uid, id).posts.add(path); return ok(); }
            // nps reads nps_mark; rating and poll/rating read education_rating.
            case "rating": case "poll/rating": case "nps": return mark(uid, path, body(ex), path.equals("nps") ? "nps_mark" : "education_rating");
            // optInt treats absent, empty or "null" parameters as no filter.
            case "leaderboard": return leaderboard(uid, optInt(q.get("p_year")), optInt(q.get("p_period")));
            case "notifications": return notificationsAndMarkRead(uid);
            // Only getAttachedFile can reach here, since route already rejected paths outside
            // POSTS and GETS.
            default: return attachment(uid, num(need(q, "notification_id"))); // getAttachedFile
        }
    }

    private Object login(Map<String, Object> b) {
        Map<String, Object> u = userBy("username", b.get("username"));
        // Both fields are compared with equals, so the body's values must have the same type as
        // the stored ones.
        if (u == null || !Objects.equals(u.get("password"), b.get("password")))
            throw new Reply(401, "message", "Pogrešno korisničko ime ili lozinka.");
        // A null session starts a new one whose id is the token's own value.
        return map("ok", "true", "token", issue(num(u.get("id")), null).value);
    }

    /** A known token (expired or not; a logout forgets its whole session) gets a fresh one; asking twice gives the same successor. */
    private Object refresh(String value) {
        // Only presence matters here, not expiry, so an expired token can still be refreshed; an
        // unknown or logged-out one gives 401 token_expired.
        Token old = value == null ? null : tokens.get(value);
        if (old == null) throw new Reply(401, "code", "token_expired");
        if (isTrue(userById(old.user).get("password_expired"))) throw new Reply(401, "code", "password_expired");
        // While the successor handed out earlier is still in the map and unexpired, it is returned
        // again; e.g. two refreshes of token A both give B until B expires, then a fresh C is
        // issued and A now points to C.
        Token next = old.next == null ? null : tokens.get(old.next);
        if (next == null || !valid(next)) { next = issue(old.user, old.session); old.next = next.value; }
        return map("token", next.value);
    }

    /** Every call but login/refreshToken: password-expired users first, then unknown (or logged-out) and expired tokens. */
    private Token auth(String value) {
        Token t = value == null ? null : tokens.get(value);
        // password_expired is checked first, so a known token of such a user gets that code even
        // when the token itself has expired.
        if (t != null && isTrue(userById(t.user).get("password_expired"))) throw new Reply(401, "code", "password_expired");
        if (t == null || !valid(t)) throw new Reply(401, "code", "token_expired");
        return t;
    }

    // A token whose expires was set to 0 by expireTokens always fails here.
    private boolean valid(Token t) { return System.currentTimeMillis() < t.expires; }

    /** A new token of the session, or of a new session when that is null. */
    private Token issue(int uid, String session) {
        // 16 random bytes written as 32 lowercase hex characters.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        // For a new session the session id equals the first token's value; the expiry is the
        // current time plus tokenLifetime.
        Token t = new Token(s.toString(), session == null ? s.toString() : session, uid, System.currentTimeMillis() + tokenLifetime);
        tokens.put(t.value, t);
        return t;
    }

    private Object saveDevice(int uid, Map<String, Object> b) {
        Object device = b.get("device_token");
        // Only a non-empty string is accepted; anything else, a number included, gives 400.
        if (!(device instanceof String) || ((String) device).isEmpty()) throw new Reply(400, "message", "device_token missing");
        List<String> list = devices.computeIfAbsent(uid, k -> new ArrayList<>());
        // Saving the same device token twice keeps one copy.
        if (!list.contains(device)) list.add((String) device);
        return ok();
    }

    private Object user(int uid, String token) {
        Map<String, Object> u = userById(uid);
        // The all-time board, with no year or period filter.
        List<Map<String, Object>> board = board(uid, null, null);
        // Stays the string "N.D." when the user has no completions and so no row; otherwise it
        // becomes the 1-based position.
        Object ranking = "N.D.";
        for (Map<String, Object> row : board) if (isTrue(row.get("is_current"))) ranking = board.indexOf(row) + 1;
        Map<String, Object> required = null;
        int unread = 0;
        // Walks the user's notifications in data order, counting those not in reads.
        for (Map<String, Object> n : notificationsOf(uid)) {
            if (reads.contains(uid + "/" + num(n.get("id")))) continue;
            unread++;
            // Only the first unread required ("D") notification is reported; later ones just add
            // to the count.
            if (required == null && "D".equals(n.get("obavezno_procitati")))
                required = map("naslov", n.get("naslov"), "sadrzaj", n.get("sadrzaj"), "created_at_formated", n.get("kreirano"),
                        "user_created_naziv", n.get("author"), "obavezno_procitati", "D", "file_path", filePath(n));
        }
        // eei is the mean over all the user's completions, sent as a string such as "84"; slika
        // defaults to "".
        Map<String, Object> r = map("ok", "true", "token", token, "organizacija_naziv", u.get("organizacija"),
                "user", map("name", u.get("name")), "eei", String.valueOf(eei(completions(uid, null, null))),
                "slika_url", u.getOrDefault("slika", ""), "userId", uid, "countOfUsersInLeaderboard", board.size(),
                "ranking", ranking, "unreadNotificationsCount", unread, "unreadRequiredNotification", required);
        return r;
    }

    /** Surveys not completed, plus completed ones whose NPS is enabled and not yet given (flag `kompletirano`). */
    private List<Map<String, Object>> pendingSurveys(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : surveys) {
            Progress p = progress.get(uid + "/" + num(s.get("id")));
            boolean done = p != null && p.completed, npsDone = p != null && p.npsDone;
            // Skipped only when completed and either NPS is off or already given; e.g. a completed
            // survey with nps_enabled "D" but no NPS yet is still listed, with kompletirano "1".
            if (done && (!"D".equals(s.get("nps_enabled")) || npsDone)) continue;
            out.add(publicCopy(s, p));
        }
        return out;
    }

    private List<Map<String, Object>> pendingPolls(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : polls) {
            Progress p = progress.get(uid + "/" + num(s.get("id")));
            // A poll drops out of the list once completed; rating and NPS play no part.
            if (p == null || !p.completed) out.add(publicCopy(s, p));
        }
        return out;
    }

    private static Map<String, Object> publicCopy(Map<String, Object> item, Progress p) {
        // Works on a shallow copy, so the stored item keeps its questions.
        Map<String, Object> m = new LinkedHashMap<>(item);
        // The question list, with its correct-answer flags, is left out of the survey and poll
        // lists.
        m.remove("questions");
        m.put("kompletirano", p != null && p.completed ? "1" : "0");
        m.put("nps_done", p != null && p.npsDone);
        m.put("rating_done", p != null && p.ratingDone);
        return m;
    }

    /** {question text: [answers]} in data order; poll answers carry no `tacno`. */
    private static Map<String, Object> questions(Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map<String, Object> qn : list(item.get("questions"))) {
            List<Object> answers = new ArrayList<>();
            for (Map<String, Object> a : list(qn.get("answers"))) {
                // Each answer carries its question's id under anketa_pitanje_id.
                Map<String, Object> m = map("id", a.get("id"), "anketa_pitanje_id", qn.get("id"), "vrijednost_prikaz", a.get("text"));
                // tacno appears only when the stored answer has it; nothing adds a default.
                if (a.containsKey("tacno")) m.put("tacno", a.get("tacno"));
                answers.add(m);
            }
            out.put((String) qn.get("text"), answers);
        }
        return out;
    }

    /**
     * klik / test/klik / poll/klik (retries may post any kind to `klik`, so the item decides): a poll is answered;
     * a type-3 test is taken once and completes with its score; a survey completes on tacno "D".
     */
    private Object click(int uid, String path, Map<String, Object> b) {
        int id = idOf(b);
        Map<String, Object> item = item(id);
        List<Map<String, Object>> answers = new ArrayList<>();
        // An odgovori entry may be a JSON string, parsed here, or an object already.
        for (Object o : objs(b.get("odgovori"))) answers.add(o instanceof String ? (Map<String, Object>) GSON.fromJson((String) o, Map.class) : (Map<String, Object>) o);
        Progress p = progress(uid, id);
        // Only the exact string "D" counts as a pass.
        boolean pass = "D".equals(b.get("tacno"));
        // Every click is kept as an attempt, even after completion, so wrongQuestions can look at
        // the latest ones.
        p.attempts.add(map("tacno", pass ? "D" : "N", "answers", answers));
        // Poll posts are logged as the bare path; others get " D" or " N", e.g. "test/klik N".
        p.posts.add(polls.contains(item) ? path : path + (pass ? " D" : " N"));
        // Live activity stamps touched with the current time, moving the survey ahead of older
        // entries in history.
        p.touched = System.currentTimeMillis();
        // Completion happens once, so later clicks never change date or score; a type-3 video test
        // completes even on a fail.
        if (!p.completed && (polls.contains(item) || pass || num(item.getOrDefault("video_vrsta", 0)) == 3)) {
            p.completed = true;
            p.date = LocalDate.now();
            // score always uses the first attempt, not necessarily this one.
            p.score = score(p, list(item.get("questions")).size());
        }
        return ok();
    }

    /** Percent of questions right at the first attempt (100 when it passed). */
    private static int score(Progress p, int questions) {
        Map<String, Object> first = p.attempts.get(0);
        // A first attempt that passed scores 100; zero questions also gives 100, which avoids a
        // division by zero.
        if ("D".equals(first.get("tacno")) || questions == 0) return 100;
        int right = 0;
        for (Map<String, Object> a : list(first.get("answers"))) if ("D".equals(a.get("_tacno"))) right++;
        // e.g. 3 questions with 2 answers marked "D" gives round(66.67) = 67.
        return Math.round(100f * right / questions);
    }

    /** nps: nps_mark sets nps_done; rating / poll/rating: education_rating sets rating_done. */
    private Object mark(int uid, String path, Map<String, Object> b, String key) {
        int id = idOf(b);
        // item only validates the id here; 404 when unknown.
        item(id);
        Progress p = progress(uid, id);
        // A key present with a null value passes this check, but num then turns the null into a
        // 400.
        if (!b.containsKey(key)) throw new Reply(400, "message", key + " missing");
        if (key.equals("nps_mark")) {
            p.npsDone = true;
            p.nps.put("mark", num(b.get("nps_mark")));
            // nps_description may be absent; it is then stored as null.
            p.nps.put("description", b.get("nps_description"));
        } else {
            p.ratingDone = true;
            p.rating.put("rating", num(b.get("education_rating")));
            // Likewise comment is stored as null when absent.
            p.rating.put("comment", b.get("comment"));
        }
        // The value is logged as a whole number, e.g. a body mark of 9.0 logs "nps 9".
        p.posts.add(path + " " + num(b.get(key)));
        return ok();
    }

    private List<Map<String, Object>> history(int uid) {
        List<Map.Entry<Progress, Map<String, Object>>> rows = new ArrayList<>();
        // Only surveys are listed, never polls.
        for (Map<String, Object> s : surveys) {
            Progress p = progress.get(uid + "/" + num(s.get("id")));
            // Attempted but unfinished surveys are included too; their y_data is "0".
            if (p != null && (p.completed || !p.attempts.isEmpty())) rows.add(Map.entry(p, s));
        }
        rows.sort((a, c) -> Long.compare(c.getKey().touched, a.getKey().touched)); // latest first
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Progress, Map<String, Object>> e : rows) {
            Progress p = e.getKey();
            Map<String, Object> s = e.getValue();
            // y_data is the score as a string; source defaults to 1 when the survey has none.
            Map<String, Object> h = map("anketa_id", s.get("id"), "x_data", s.get("naziv"), "y_data", String.valueOf(p.completed ? p.score : 0),
                    "anketa_datum", s.get("datum"), "kompletirano", p.completed ? "1" : "0", "source", s.getOrDefault("source", 1),
                    "video_url", s.get("video_url"));
            // Only source 2 items carry slides.
            if (num(s.getOrDefault("source", 1)) == 2) h.put("slides", s.get("slides"));
            out.add(h);
        }
        return out;
    }

    /** HTML list of the wrong questions of the user's last attempt that had any, or "". */
    private String wrongQuestions(int uid, int anketaId) {
        Map<String, Object> item = item(anketaId);
        Progress p = progress.get(uid + "/" + anketaId);
        if (p == null) return "";
        // Walks attempts newest first and returns the first whose answers include any "N", so a
        // later fully correct attempt does not hide an earlier wrong one.
        for (int i = p.attempts.size() - 1; i >= 0; i--) {
            StringBuilder html = new StringBuilder();
            for (Map<String, Object> a : list(p.attempts.get(i).get("answers"))) {
                // Answers whose _tacno is missing or anything but "N" are skipped.
                if (!"N".equals(a.get("_tacno"))) continue;
                Map<String, Object> qn = find(list(item.get("questions")), num(a.get("_pitanjeId")));
                Map<String, Object> chosen = qn == null ? null : find(list(qn.get("answers")), num(a.get("_odgovorId")));
                // An id not found in the survey shows "?" for the question or "-" for the answer.
                html.append("<p><b>").append(qn == null ? "?" : qn.get("text")).append("</b><br/>Vaš odgovor: ")
                        .append(chosen == null ? "-" : chosen.get("text")).append("</p>");
            }
            if (html.length() > 0) return html.toString();
        }
        return "";
    }

    private Object leaderboard(int uid, Integer year, Integer period) {
        // Only 1 to 6, or no period at all, is accepted.
        if (period != null && (period < 1 || period > 6)) throw new Reply(400, "message", "p_period must be 1..6");
        List<Map<String, Object>> board = board(uid, year, period);
        int ranking = 0;
        // ranking stays 0 when the user is not on this board, unlike the "N.D." that user sends.
        for (Map<String, Object> row : board) if (isTrue(row.get("is_current"))) ranking = board.indexOf(row) + 1;
        // A copy of at most the first three rows.
        return map("ranking", ranking, "leaderboard", board, "leaderboardTopThree", new ArrayList<>(board.subList(0, Math.min(3, board.size()))));
    }

    /** Users with completions in the period, best EEI first (ties: more completions, then name). */
    private List<Map<String, Object>> board(int uid, Integer year, Integer period) {
        List<Object[]> rows = new ArrayList<>(); // {user, eei, count}
        for (Map<String, Object> u : users) {
            List<Progress> done = completions(num(u.get("id")), year, period);
            // Users with no completions in the window get no row.
            if (!done.isEmpty()) rows.add(new Object[]{u, eei(done), done.size()});
        }
        // Highest EEI first, then more completions, then name in ascending order.
        rows.sort(Comparator.<Object[]>comparingInt(r -> -(int) r[1]).thenComparingInt(r -> -(int) r[2])
                .thenComparing(r -> (String) ((Map<String, Object>) r[0]).get("name")));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> u = (Map<String, Object>) rows.get(i)[0];
            int rank = i + 1;
            out.add(map("name", u.get("name"), "organizacija_naziv", u.get("organizacija"), "eei", String.valueOf(rows.get(i)[1]),
                    "is_current", num(u.get("id")) == uid, "is_top", rank <= 3, "is_bottom", rank > 3 && rank > rows.size() - 3));
        }
        return out;
    }

    /** Completed surveys of a user whose date falls in the year (null = any) and period (1-4 quarters, 5-6 halves, null = whole year). */
    private List<Progress> completions(int uid, Integer year, Integer period) {
        List<Progress> out = new ArrayList<>();
        for (Map<String, Object> s : surveys) {
            Progress p = progress.get(uid + "/" + num(s.get("id")));
            if (p == null || !p.completed) continue;
            int m = p.date.getMonthValue();
            // Periods 1 to 4 are quarters: month 5 gives (5 − 1) / 3 + 1 = 2. Period 5 is January
            // to June and 6 is July to December: month 8 with period 6 gives false == false, so it
            // counts.
            boolean inPeriod = period == null || (period <= 4 ? (m - 1) / 3 + 1 == period : (m <= 6) == (period == 5));
            // year and period filter independently; either may be null.
            if ((year == null || p.date.getYear() == year) && inPeriod) out.add(p);
        }
        return out;
    }

    private static int eei(List<Progress> done) {
        // No completions gives 0.
        if (done.isEmpty()) return 0;
        double sum = 0;
        for (Progress p : done) sum += p.score;
        // Mean score, rounded half up: scores 100 and 67 give 83.5, so 84.
        return (int) Math.round(sum / done.size());
    }

    private Object notificationsAndMarkRead(int uid) {
        List<Map<String, Object>> rows = notificationRows(uid);
        // Listing notifications marks every returned one read, so the next user call counts none
        // of them as unread.
        for (Map<String, Object> n : rows) reads.add(uid + "/" + num(n.get("id")));
        return map("notifications", rows);
    }

    private List<Map<String, Object>> notificationRows(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        // file_path is a full media URL, or null when the notification has no file.
        for (Map<String, Object> n : notificationsOf(uid))
            out.add(map("id", n.get("id"), "kreirano", n.get("kreirano"), "naslov", n.get("naslov"), "sadrzaj", n.get("sadrzaj"),
                    "obavezno_procitati", n.get("obavezno_procitati"), "file_path", filePath(n)));
        return out;
    }

    /** Notifications meant for the user (all, unless the data lists `users`). */
    private List<Map<String, Object>> notificationsOf(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : notifications) {
            // A notification without a users list goes to everyone; otherwise the user id must
            // appear in it.
            boolean mine = !n.containsKey("users") || objs(n.get("users")).stream().anyMatch(x -> num(x) == uid);
            if (mine) out.add(n);
        }
        return out;
    }

    // e.g. file "a.pdf" becomes root + "media/a.pdf".
    private String filePath(Map<String, Object> n) { return n.get("file") == null ? null : root + "media/" + n.get("file"); }

    private Object attachment(int uid, int id) {
        // Only the user's own notifications are searched, so another user's notification id gives
        // 404 here.
        Map<String, Object> n = find(notificationsOf(uid), id);
        if (n == null || n.get("file") == null) throw new Reply(404, "message", "no attachment for notification " + id);
        // Fetching the attachment also marks the notification read.
        reads.add(uid + "/" + id);
        // The file is read on each call; a missing one gives 404 rather than 500.
        try { return Files.readAllBytes(dir.resolve("media").resolve((String) n.get("file"))); }
        catch (IOException e) { throw new Reply(404, "message", "attachment file missing"); }
    }

    // ---- small helpers ----

    private Progress progress(int uid, int id) { return progress.computeIfAbsent(uid + "/" + id, k -> new Progress()); }

    /** A survey or a poll by id; 404 otherwise. */
    private Map<String, Object> item(int id) {
        // Surveys are searched first, so an id used by both a survey and a poll resolves to the
        // survey.
        Map<String, Object> s = find(surveys, id);
        if (s == null) s = find(polls, id);
        if (s == null) throw new Reply(404, "message", "no survey or poll " + id);
        return s;
    }

    private Map<String, Object> userBy(String key, Object value) {
        // Matches with equals, so the value's type must match the stored field; a null value never
        // matches.
        for (Map<String, Object> u : users) if (value != null && value.equals(u.get(key))) return u;
        return null;
    }

    private Map<String, Object> userById(int id) { return find(users, id); }

    private static Map<String, Object> find(List<Map<String, Object>> items, int id) {
        // num is applied to each stored id, so an item whose id is missing or not numeric ends the
        // request with 400.
        for (Map<String, Object> m : items) if (num(m.get("id")) == id) return m;
        return null;
    }

    /** anketa_id (or anketaId) from a body; 42, 42.0 and "42" all work. */
    private static int idOf(Map<String, Object> b) {
        // anketa_id wins when both keys are present.
        Object id = b.containsKey("anketa_id") ? b.get("anketa_id") : b.get("anketaId");
        if (id == null) throw new Reply(400, "message", "anketa_id missing");
        return num(id);
    }

    private static int num(Object o) {
        try {
            // Numbers are truncated, e.g. 42.9 gives 42; other values are parsed as doubles after
            // trimming, so " 42.0 " works, while null becomes "null" and fails with 400.
            return o instanceof Number ? ((Number) o).intValue() : (int) Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) { throw new Reply(400, "message", "not a number: " + o); }
    }

    // The literal text "null" counts as absent as well.
    private static Integer optInt(String s) { return s == null || s.isEmpty() || s.equals("null") ? null : num(s); }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        // Only absence fails; an empty value is returned as is.
        if (v == null) throw new Reply(400, "message", key + " missing");
        return v;
    }

    // Only Boolean.TRUE counts; the string "true" does not.
    private static boolean isTrue(Object o) { return Boolean.TRUE.equals(o); }

    private static Map<String, Object> ok() { return map("ok", "true"); }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value; the LinkedHashMap keeps them in the order given, so
        // JSON fields come out in that order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // A missing member becomes a fresh empty list; the cast is unchecked.
    private static List<Map<String, Object>> list(Object o) { return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o; }

    // The same for lists of plain values such as user ids.
    private static List<Object> objs(Object o) { return o == null ? new ArrayList<>() : (List<Object>) o; }

    /** Whole-number doubles from Gson become longs, so 101 is sent back as 101, not 101.0. */
    private static Object norm(Object o) {
        // Only doubles with no fraction change; 2.5 stays a double.
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return ((Double) o).longValue();
        // Maps are rebuilt as LinkedHashMaps so member order from the file survives.
        if (o instanceof Map) { Map<String, Object> m = new LinkedHashMap<>(); ((Map<String, Object>) o).forEach((k, v) -> m.put(k, norm(v))); return m; }
        if (o instanceof List) { List<Object> l = new ArrayList<>(); for (Object x : (List<Object>) o) l.add(norm(x)); return l; }
        return o;
    }
}
