// Stand-in for the phone's screen and touch: drives the app's activities under Robolectric from commands on stdin.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The device: reads one command a line (see HELP), runs it on the current activity and prints the screen.
 * Run by stubs/run through main(); its name keeps it out of surefire's default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {

    static final String HELP = String.join("\n",
            "Commands:",
            "  start <Activity> [key=value ...]  start an activity (simple or full name); value types:",
            "                                    true/false, int, decimal, else text; key:string=.. key:int=..",
            "                                    key:long=.. key:double=.. key:bool=.. force one; key:extra=NAME",
            "                                    copies the current screen's extra NAME",
            "  tap <id>                          click the view (or options-menu item, or 'home') with that id name;",
            "                                    with a dialog showing, only its views; a disabled view is an error",
            "  type <id> <text>                  set the text of an edit field (or the stars of a rating bar)",
            "  row <list id> <index>             tap row <index> of a list (or of the list inside a custom view);",
            "                                    on a spinner, pick entry <index> from its drop-down",
            "  longpress|swipe <list id|-> <row>  long-press or swipe away a shown row (- = the first list)",
            "  drag <list id|-> <from> <to>      long-press a shown row and drag it onto another",
            "  swipe <view id> left|right        drag a finger across the view (left = to the next page of a pager)",
            "  dialog positive|negative|neutral  press a button of the showing dialog; dialog <index> taps an item",
            "  back                              press the back key",
            "  wait [seconds]                    let the seconds pass, then until the app's network calls and downloads",
            "                                    are done (max 10 s); the clock also runs while you read the screen",
            "  screen                            print the screen",
            "  png <file>                        save a picture of the screen",
            "  help, quit");

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Application app;
    private final Map<Activity, Menu> menus = new HashMap<>();
    private long clock;
    private int toasts;

    public static void main(String[] args) {
        System.setProperty("device.session", "true");
        Result result = JUnitCore.runClasses(DeviceSession.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        if (!"true".equals(System.getProperty("device.session"))) return;
        app = RuntimeEnvironment.getApplication();
        clock = System.nanoTime();
        // The host's media player plays any source as a five-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        String url = System.getProperty("API_BASE_URL", System.getenv("API_BASE_URL"));
        if (url != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("API_BASE_URL", url).commit();
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            System.out.println("No launcher activity in the manifest: use start <Activity> (help lists the commands)");
        } else {
            ActivityInfo info = launchers.get(0).activityInfo;
            run(() -> launch(main.setClassName(info.packageName, info.name)));
        }
        boolean echo = System.console() == null;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; prompt(echo) && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (echo) System.out.println("> " + line);
            if (line.equals("quit") || line.equals("exit")) break;
            final String command = line;
            run(() -> command(command));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            try { stack.get(i).pause().stop().destroy(); } catch (Throwable ignored) { }
        }
    }

    private static boolean prompt(boolean echo) {
        if (!echo) {
            System.out.print("> ");
            System.out.flush();
        }
        return true;
    }

    interface Step { void run() throws Exception; }

    /**
     * Runs a step, follows what the app started or finished, and prints the screen (or the error).
     * The device clock runs while the user reads the screen and during wait, not while a step is worked out.
     */
    private void run(Step step) {
        try {
            tick();
            step.run();
            follow();
        } catch (Throwable e) {
            System.out.println("error: " + e);
            StackTraceElement[] trace = e.getStackTrace();
            for (int i = 0; i < Math.min(trace.length, 12); i++) {
                StackTraceElement el = trace[i];
                if (el.getClassName().startsWith("device.")) break;
                System.out.println("    at " + el);
            }
        }
        try {
            follow();
            print();
        } catch (Throwable e) {
            System.out.println("error: " + e);
        }
        System.out.flush();
        clock = System.nanoTime();
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity a = current();
        switch (w[0]) {
            case "help": System.out.println(HELP); return;
            case "screen": return;
            case "start": start(line.split("\\s+")); return;
            case "wait":
                if (w.length > 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000)));
                waitForNetwork();
                return;
            case "png": png(line.substring(3).trim()); return;
            default:
        }
        if (a == null) throw new IllegalStateException("no activity: start one first");
        switch (w[0]) {
            case "tap": tap(a, arg(w, 1)); break;
            case "type": {
                View v = find(a, arg(w, 1));
                if (v instanceof RatingBar) {
                    ((RatingBar) v).setRating(Float.parseFloat(arg(w, 2).trim()));
                    break;
                }
                if (!(v instanceof TextView)) throw new IllegalArgumentException(w[1] + " is not a text field");
                ((TextView) v).setText(w.length > 2 ? w[2] : "");
                break;
            }
            case "row": row(find(a, arg(w, 1)), Integer.parseInt(arg(w, 2).trim())); break;
            case "longpress": case "swipe": case "drag": gesture(a, line.split("\\s+")); break;
            case "dialog": dialog(arg(w, 1)); break;
            case "back": {
                List<Dialog> dialogs = dialogs();
                if (!dialogs.isEmpty()) {
                    dialogs.get(dialogs.size() - 1).onBackPressed();
                } else {
                    a.onBackPressed();
                }
                break;
            }
            default: throw new IllegalArgumentException("unknown command " + w[0] + " (help lists the commands)");
        }
    }

    private static String arg(String[] w, int i) {
        if (w.length <= i) throw new IllegalArgumentException("missing argument (help lists the commands)");
        return w[i];
    }

    // ---- activities ----

    private Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void start(String[] w) throws Exception {
        String name = arg(w, 1);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(app, activityClass(name)));
        for (int i = 2; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            if (eq < 1) throw new IllegalArgumentException("extra " + w[i] + " is not key=value");
            String key = w[i].substring(0, eq);
            String value = w[i].substring(eq + 1);
            String type = "";
            if (key.contains(":")) {
                type = key.substring(key.indexOf(':') + 1);
                key = key.substring(0, key.indexOf(':'));
            } else if (value.equals("true") || value.equals("false")) {
                type = "bool";
            } else if (value.matches("-?\\d{1,9}")) {
                type = "int";
            } else if (value.matches("-?\\d*\\.\\d+")) {
                type = "double";
            }
            switch (type) {
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "double": intent.putExtra(key, Double.parseDouble(value)); break;
                case "extra": intent.putExtra(key, (java.io.Serializable) current().getIntent().getExtras().get(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        launch(intent);
    }

    /** A simple name is looked up among the manifest's activities, else taken in the app's package. */
    private String activityClass(String name) throws Exception {
        String pkg = app.getPackageName();
        if (name.startsWith(".")) return pkg + name;
        if (name.contains(".")) return name;
        ActivityInfo[] declared = app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
        if (declared != null) {
            for (ActivityInfo info : declared) {
                if (info.name.endsWith("." + name)) return info.name;
            }
        }
        return pkg + "." + name;
    }

    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity " + intent.getComponent().getClassName());
        }
        Activity previous = current();
        if (previous != null) {
            // The previous activity is paused and stopped before the new one is built, whereas on
            // Android it is paused first and stopped only after the new activity has resumed.
            stack.get(stack.size() - 1).pause().stop();
            if ((previous.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) previous.finish();
        }
        int from = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 ? 0 : stack.size();
        for (int i = stack.size() - 1; i >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0; i--) {
            if (stack.get(i).get().getClass() == type) {
                from = i;
                break;
            }
        }
        for (int i = from; i < stack.size(); i++) stack.get(i).get().finish();
        stack.add(Robolectric.buildActivity(type, intent));
        stack.get(stack.size() - 1).setup();
    }

    /** Builds the activities the app started and drops the ones it finished. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20; guard++) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() == null) {
                    System.out.println("(started outside the app: " + next + (next.getData() == null ? "" : " " + next.getData()) + ")");
                } else {
                    launch(next);
                }
                continue;
            }
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), service).create().startCommand(0, 1);
                continue;
            }
            boolean topFinished = current() != null && current().isFinishing();
            boolean removed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    ActivityController<? extends Activity> c = stack.remove(i);
                    if (i == stack.size()) c.pause().stop();
                    c.destroy();
                    menus.remove(c.get());
                    removed = true;
                }
            }
            if (topFinished && current() != null) {
                stack.get(stack.size() - 1).restart().resume().topActivityResumed(true);
            }
            if (!removed) return;
        }
    }

    // ---- time and network ----

    /** Moves the device clock on by the real time since the last tick, running what falls due. */
    private void tick() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        clock = now;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForNetwork() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            tick();
            follow();
            quiet = callsInFlight() == 0 ? quiet + 1 : 0;
        }
        if (quiet < 5) System.out.println("(still waiting for the network after 10 s)");
    }

    /** The app's HTTP calls that have not answered yet, with its downloads. */
    private static int callsInFlight() {
        return retrofitCallsInFlight() + com.tonyodev.fetch2core.HandlerWrapper.running();
    }

    private static int retrofitCallsInFlight() {
        try {
            Retrofit retrofit = com.ixmera.android.edu720v1.font.RobotoTextView.ApiClient.getRetrofit();
            return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- touch ----

    private int id(String name) {
        Resources res = app.getResources();
        int id = res.getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = res.getIdentifier(name, "id", "android");
        if (id == 0) throw new IllegalArgumentException("unknown id " + name);
        return id;
    }

    /** The first shown view with that id, in the top dialog first, then in the activity. */
    private View find(Activity a, String name) {
        int id = id(name);
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) roots.add(dialogs.get(i).getWindow().getDecorView());
        roots.add(a.getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    private static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks an enabled view of the top dialog, or, when none shows, of the activity or its options menu. */
    private void tap(Activity a, String name) {
        int id = id(name);
        List<Dialog> dialogs = dialogs();
        View v = find((dialogs.isEmpty() ? a.getWindow() : dialogs.get(dialogs.size() - 1).getWindow()).getDecorView(), id);
        if (v == null && dialogs.isEmpty() && (id == android.R.id.home || menu(a) != null && menu(a).findItem(id) != null)) {
            shadowOf(a).clickMenuItem(id);
            return;
        }
        if (v == null) throw new IllegalArgumentException("no view " + name + (dialogs.isEmpty() ? " on the screen" : " in the showing dialog"));
        if (!v.isEnabled()) throw new IllegalStateException(name + " is disabled");
        v.performClick();
    }

    private static void row(View v, int index) {
        AdapterView<?> list = adapterView(v);
        if (list == null) {
            if (!(v instanceof ViewGroup) || index >= ((ViewGroup) v).getChildCount()) {
                throw new IllegalArgumentException("no row " + index);
            }
            ((ViewGroup) v).getChildAt(index).performClick();
            return;
        }
        if (index < 0 || index >= list.getCount()) throw new IllegalArgumentException("no row " + index + " of " + list.getCount());
        if (list instanceof Spinner) {
            // An entry picked from the drop-down: the selection listener hears of it once the screen is laid out.
            list.setSelection(index);
            return;
        }
        View row = list.getChildAt(index - list.getFirstVisiblePosition());
        if (row == null) row = list.getAdapter().getView(index, null, list);
        // A finger on the middle of the row clicks a clickable view there (as on the phone), else the row.
        View hit = clickableAt(row, row.getWidth() / 2f, row.getHeight() / 2f);
        if (hit != null) {
            hit.performClick();
            return;
        }
        list.performItemClick(row, index, list.getItemIdAtPosition(index));
    }

    /** The innermost shown clickable view under the point (in v's coordinates), or null. */
    private static View clickableAt(View v, float x, float y) {
        if (!v.isShown() || x < 0 || y < 0 || x >= v.getWidth() || y >= v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                View found = clickableAt(c, x + v.getScrollX() - c.getLeft(), y + v.getScrollY() - c.getTop());
                if (found != null) return found;
            }
        }
        return v.isClickable() ? v : null;
    }

    /** longpress|swipe LIST ROW, drag LIST FROM TO; LIST is an id name, or - for the screen's first list. */
    private void gesture(Activity a, String[] w) {
        if (w[0].equals("swipe") && arg(w, 2).matches("left|right")) {
            swipeAcross(find(a, w[1]), w[2].equals("left"));
            return;
        }
        AdapterView<?> list = adapterView(arg(w, 1).equals("-") ? a.getWindow().getDecorView() : find(a, w[1]));
        if (list == null) throw new IllegalArgumentException("no list " + w[1]);
        View row = list.getChildAt(Integer.parseInt(arg(w, 2)) - list.getFirstVisiblePosition());
        if (row == null) throw new IllegalArgumentException("no row " + w[2] + " on screen");
        float y = row.getTop() + row.getHeight() / 2f;
        if (w[0].equals("swipe")) {
            touch(list, MotionEvent.ACTION_DOWN, 10, y);
            touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
            touch(list, MotionEvent.ACTION_UP, list.getWidth() - 10, y);
            return;
        }
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        if (w[0].equals("drag")) {
            View target = list.getChildAt(Integer.parseInt(arg(w, 3)) - list.getFirstVisiblePosition());
            if (target == null) throw new IllegalArgumentException("no row " + w[3] + " on screen");
            y = target.getTop() + target.getHeight() / 2f;
            touch(list, MotionEvent.ACTION_MOVE, 10, y);
        }
        touch(list, MotionEvent.ACTION_UP, 10, y);
    }

    /** A finger moved across nine tenths of the view's width in steps, as a flick to the next or previous page. */
    private static void swipeAcross(View view, boolean left) {
        float y = view.getHeight() / 2f, from = view.getWidth() * (left ? 0.95f : 0.05f), step = view.getWidth() * (left ? -0.05f : 0.05f);
        touch(view, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 18; i++) {
            touch(view, MotionEvent.ACTION_MOVE, from + i * step, y);
        }
        touch(view, MotionEvent.ACTION_UP, from + 18 * step, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event gets its own down time, whereas on Android every event of one gesture carries
        // the down time of its ACTION_DOWN.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static AdapterView<?> adapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = adapterView(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity's options menu, made once as the phone's action bar does. */
    private Menu menu(Activity a) {
        if (!menus.containsKey(a)) {
            RoboMenu menu = new RoboMenu(a);
            menus.put(a, a.onCreateOptionsMenu(menu) && a.onPrepareOptionsMenu(menu) ? menu : null);
        }
        return menus.get(a);
    }

    private void dialog(String which) {
        List<Dialog> dialogs = dialogs();
        if (dialogs.isEmpty()) throw new IllegalStateException("no dialog is showing");
        Dialog d = dialogs.get(dialogs.size() - 1);
        if (which.matches("\\d+")) {
            if (!(d instanceof AlertDialog) || ((AlertDialog) d).getListView() == null) throw new IllegalStateException("the dialog has no list");
            row(((AlertDialog) d).getListView(), Integer.parseInt(which));
            return;
        }
        int button = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                : which.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : 0;
        if (button == 0) throw new IllegalArgumentException("dialog positive|negative|neutral|<item index>");
        View b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : null;
        if (b == null || !b.isShown()) throw new IllegalStateException("the dialog has no " + which + " button");
        b.performClick();
    }

    /** The dialogs showing over the current activity, the top one last. */
    private List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || out.contains(d)) continue;
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (!(c instanceof Activity) || c == current()) out.add(d);
        }
        return out;
    }

    // ---- screen ----

    private void print() {
        Activity a = current();
        if (a == null) {
            System.out.println("== (no activity)");
        } else {
            System.out.println("== " + a.getClass().getName());
            print(a.getWindow().getDecorView(), "  ", false);
            Menu menu = menu(a);
            if (menu != null) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.isVisible()) System.out.println("  menu " + name(item.getItemId(), false) + ": " + item.getTitle());
                }
            }
            for (Dialog d : dialogs()) {
                System.out.println("  -- dialog " + d.getClass().getSimpleName());
                print(d.getWindow().getDecorView(), "    ", true);
                if (d instanceof AlertDialog && ((AlertDialog) d).getListView() != null
                        && ((AlertDialog) d).getListView().getChildCount() == 0) {
                    CharSequence[] items = shadowOf((AlertDialog) d).getItems();
                    for (int i = 0; items != null && i < items.length; i++) System.out.println("    item " + i + ": " + items[i]);
                }
            }
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void print(View v, String indent, boolean dialog) {
        if (!v.isShown()) return;
        String kind = v.getClass().getSimpleName();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString().replace('\n', ' ');
            if (t.getTransformationMethod() instanceof PasswordTransformationMethod) text = "*".repeat(text.length());
            if (v instanceof CompoundButton) text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + text;
            if (v instanceof EditText && text.isEmpty() && t.getHint() != null) text = "(hint: " + t.getHint() + ")";
            if (!text.trim().isEmpty() || v instanceof EditText) System.out.println(indent + name(v.getId(), dialog) + " " + kind + ": " + text);
        } else if (v instanceof AdapterView) {
            System.out.println(indent + name(v.getId(), dialog) + " " + kind + ": " + ((AdapterView<?>) v).getCount() + " rows");
            indent += "  ";
        } else if (v.isClickable() && v.getId() != View.NO_ID) {
            System.out.println(indent + name(v.getId(), dialog) + " " + kind);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent, dialog);
        }
    }

    /** The id's name; a dialog's buttons by their role. */
    private String name(int id, boolean dialog) {
        if (id == View.NO_ID) return "-";
        if (dialog && id == android.R.id.button1) return "positive";
        if (dialog && id == android.R.id.button2) return "negative";
        if (dialog && id == android.R.id.button3) return "neutral";
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    private void png(String file) throws Exception {
        Activity a = current();
        if (a == null) throw new IllegalStateException("no activity");
        if (file.isEmpty()) throw new IllegalArgumentException("png <file>");
        File out = new File(file);
        if (!out.isAbsolute()) out = new File(System.getProperty("device.cwd", "."), file);
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View view = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("(saved " + out + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
