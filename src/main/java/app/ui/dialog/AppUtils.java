/*
 * Static helpers used across the app: string preferences kept in the default SharedPreferences,
 * dialogs, log calls whose tags pass through getLogTag, animation and drawable helpers, small
 * string and number formatters, and fixed sample lists of slides and items. The preference methods
 * all build on hasPreference, and they share that one preference store with setAppLanguage and
 * resetBadgeCount. updatePreference works as removePreference followed by setPreferenceIfAbsent,
 * so it only writes keys that already exist. The dialog methods differ in how they handle a window
 * token that is no longer valid: showWarningDialog returns null, showHtmlDialog shows nothing, and
 * the others let the exception reach the caller.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ixmera.android.edu720v1.R;

import app.listeners.ActionCallback;
import app.listeners.DismissListener;
import app.listeners.FadeListener;
import app.listeners.ActionClickListener;
import app.survey.model.Item;
import app.survey.model.Slide;
import badge.BadgeCounter;
import compat.DrawableManager;
import easing.EasingEvaluator;
import easing.EasingType;
import support.DrawableTint;
import text.TextHelper;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {

    /**
     * TransportRuntime class' tag for logging.
     */
    private static final String TAG = "TransportRuntime.";

    /**
     * Expects a drawable resource id and a color state list resource id, not a color value. Before
     * API 21 the drawable comes from DrawableManager; from API 23 the tint list is resolved
     * against the context theme.
     */
    public static Drawable tintDrawable(Context context, int drawable, int tint) {
        Drawable tinted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? context.getResources().getDrawable(drawable, context.getTheme()) : DrawableManager.get().getDrawable(context, drawable);
        // mutate() gives this drawable its own state, so the tint does not also change other
        // drawables loaded from the same resource.
        tinted = DrawableTint.wrap(tinted.mutate());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DrawableTint.setTintList(tinted, context.getResources().getColorStateList(tint, context.getTheme()));
        } else {
            DrawableTint.setTintList(tinted, context.getResources().getColorStateList(tint));
        }
        return tinted;
    }

    /**
     * Returns false and writes nothing when the key is already present, whatever the type of the
     * stored value. Otherwise it stores the string with a synchronous commit and returns true.
     */
    public static boolean setPreferenceIfAbsent(String key, String value, Context context) {
        if (hasPreference(key, context))
            return false;
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().putString(key, value).commit();
        return true;
    }

    /**
     * Checks if the specified preference has already been set
     *
     * @param key
     * @return true if the preference has already been set
     */
    public static boolean hasPreference(String key, Context context) {
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.contains(key);
    }

    /**
     * Fetches the Object with the specified argument as key in the active
     * SharedPreferences instance.
     *
     * @param key
     * @return the object stored with the key and null if the key does not exist
     */
    public static Object getPreference(String key, Context context) {
        if (!hasPreference(key, context))
            return null;
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return sp.getString(key, null);
    }

    /**
     * Builds eight slides with ids 0 to 7 in order. title carries the image address and content
     * the label. The slide returned by each TextHelper.addSlide call is the one filled next. The
     * last slide is appended directly with slides.add.
     */
    public static ArrayList<Slide> getDogPhotos() {
        ArrayList<Slide> slides = new ArrayList<>();
        Slide slide = new Slide();
        slide.id = 0;
        slide.content = "Dog 1";
        slide.title = "http://media.example/uiapptemplate/dogs/14250733433_271362f4ff_h.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 1;
        slide.content = "Dog 2";
        slide.title = "http://media.example/uiapptemplate/dogs/174085592_c0b7e5076f_o.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 2;
        slide.content = "Dog 3";
        slide.title = "http://media.example/uiapptemplate/dogs/174097822_6c0aae32e1_o.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 3;
        slide.content = "Dog 4";
        slide.title = "http://media.example/uiapptemplate/dogs/4733823624_a758c8e8e9_b.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 4;
        slide.content = "Dog 5";
        slide.title = "http://media.example/uiapptemplate/dogs/4939588185_4dc4fa8cca_b.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 5;
        slide.content = "Dog 6";
        slide.title = "http://media.example/uiapptemplate/dogs/6698150783_161b18182e_b.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 6;
        slide.content = "Dog 7";
        slide.title = "http://media.example/uiapptemplate/dogs/6787786882_4e74d00628_b.jpg";

        slide = TextHelper.addSlide(slides, slide);
        slide.id = 7;
        slide.content = "Dog 8";
        slide.title = "http://media.example/uiapptemplate/dogs/8206632393_36622366c6_k.jpg";
        slides.add(slide);
        return slides;
    }

    /**
     * Builds the evaluator by reflection. The constructor must take one primitive float
     * (Float.TYPE, not Float.class), and amount is boxed for newInstance. A missing constructor or
     * any other failure becomes an Error, which callers that catch Exception will not catch.
     * Returns the same animator so calls can be chained.
     */
    public static ValueAnimator applyEasing(EasingType easing, float amount, ValueAnimator valueAnimator) {
        EasingEvaluator easingMethod = null;
        try {
            easingMethod = easing.evaluatorClass.getConstructor(new Class[]{Float.TYPE}).newInstance(new Object[]{amount});
        } catch (Exception e) {
            e.printStackTrace();
            throw new Error("Can not init easingMethod instance");
        }
        valueAnimator.setEvaluator(easingMethod);
        return valueAnimator;
    }

    /**
     * Each width/height ratio is rounded to two decimals before comparing. Example: 1920x1080
     * gives 1.777… which rounds to 1.78, and 1280x720 also gives 1.78, so the result is true. 4:3
     * gives 1.33 against 1.78, so the result is false. A zero height gives infinity or NaN from
     * the float division rather than an exception.
     */
    public static boolean hasSameAspectRatio(RectF a, RectF b) {
        float aspectRatioA = roundTo(a.width() / a.height(), 2);
        float aspectRatioB = roundTo(b.width() / b.height(), 2);
        return Math.abs(aspectRatioA - aspectRatioB) <= 0.01f;
    }

    /**
     * Returns false without writing when the key is absent, so true means a stored value was
     * removed.
     */
    public static boolean removePreference(String key, Context context) {
        if (!hasPreference(key, context))
            return false;
        final SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);
        sp.edit().remove(key).commit();
        return true;
    }

    /**
     * Clears the shown count first, then drops the stored key, so hasPreference("BADGE_COUNT_KEY")
     * is false afterwards.
     */
    public static void resetBadgeCount(Context context) {
        BadgeCounter.setCount(context, 0);
        AppUtils.removePreference("BADGE_COUNT_KEY", context);
    }

    /**
     * Generate a confirmation dialog with Ok and Cancel buttons.
     *
     * @param context
     * @param okCallback
     */
    public static void showConfirmDialog(Context context, ActionCallback okCallback, ActionCallback cancelCallback) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_confirm_action))
                .setMessage(context.getString(R.string.dialog_are_you_sure))
                .setPositiveButton("OK", new ActionClickListener(okCallback))
                .setNegativeButton("Cancel", new ActionClickListener(cancelCallback))
                .setIcon(R.drawable.warning_icon).show();
    }

    /**
     * Change language of the app using Android resource framework.
     *
     * @param context  App's context
     * @param language Desired language
     */
    public static Resources setAppLanguage(Context context, String language) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(new Locale(language.toLowerCase()));
        } else {
            config.locale = new Locale(language.toLowerCase());
        }
        resources.updateConfiguration(config, displayMetrics);

        //Persist to Shared Preferences
        if (AppUtils.hasPreference("APP_LANGUAGE_KEY", context)) {
            AppUtils.updatePreference("APP_LANGUAGE_KEY", language.toLowerCase(), context);
        } else {
            AppUtils.setPreferenceIfAbsent("APP_LANGUAGE_KEY", language.toLowerCase(), context);
        }

        return resources;
    }

    /**
     * Scales by 10^precision, rounds to the nearest int and scales back. Example: roundTo(1.777f,
     * 2) gives 177.7, rounded to 178, divided by 100 to give 1.78 as the nearest float.
     * Math.round(float) returns an int, so scaled values beyond the int range saturate.
     */
    public static float roundTo(float number, int precision) {
        float tempPrecision = (float) Math.pow(10, precision);
        return Math.round(number * tempPrecision) / tempPrecision;
    }

    /**
     * Writes the value whether or not the key already exists.
     */
    public static void savePreference(String key, String value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    /**
     * Changes only keys that already exist, and returns false for an absent key. The remove and
     * the add are two separate commits, so between them the key is briefly missing from the store.
     */
    public static boolean updatePreference(String key, String value, Context context) {
        if (!hasPreference(key, context))
            return false;
        if (!removePreference(key, context))
            return false;
        return setPreferenceIfAbsent(key, value, context);
    }

    /**
     * When showing, the view starts at alpha 0 and fades up to toAlpha. For any other flag it
     * fades from its current alpha to 0, and toAlpha is ignored. The view is made VISIBLE first in
     * both cases so that the animation can be seen. The ViewPropertyAnimator starts by itself, and
     * FadeListener receives the requested flag.
     */
    public static void fadeView(View view, int visibilityFlag, float toAlpha, int duration) {
        boolean visible = (visibilityFlag == View.VISIBLE);
        if (visible) {
            view.setAlpha(0);
        }
        view.setVisibility(View.VISIBLE);
        view.animate().setDuration(duration).alpha(visible ? toAlpha : 0)
                .setListener(new FadeListener(view, visibilityFlag));
    }

    /**
     * Returns its argument unchanged so it can be used inline in assignments.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * message is used as a format string with exactly one argument. An extra specifier in it makes
     * String.format throw. The string is formatted even when debug output is filtered out.
     */
    public static void logDebug(String tag, String message, Object value) {
        Log.d(getLogTag(tag), String.format(message, value));
    }

    /**
     * Logs with {@link Log#DEBUG} level.
     *
     * @param tag    class' tag.
     * @param format should contain formatting
     * @param args   arguments to form the formatting
     */
    public static void logDebugFormatted(String tag, String format, Object... args) {
        Log.d(getLogTag(tag), String.format(format, args));
    }

    /**
     * When display is true, a new dialog is always created and the passed one is left as it is, so
     * callers must keep the returned reference to dismiss it later. When display is false, the
     * same reference is returned after dismissing, not null. An IllegalArgumentException from
     * dismiss is printed and swallowed.
     */
    public static ProgressDialog toggleProgressDialog(ProgressDialog progressDialog, boolean display, Context context) {
        if (display) {
            progressDialog = ProgressDialog.show(context, null, null);
            // Called after show(), this replaces the default progress content with the
            // progress_loader layout.
            progressDialog.setContentView(R.layout.progress_loader);
        } else {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return progressDialog;
    }

    /**
     * Logs with {@link Log#ERROR} level.
     *
     * @param tag     class' tag.
     * @param message
     * @param tr      an exception.
     */
    public static void logError(String tag, String message, Throwable tr) {
        Log.e(getLogTag(tag), message, tr);
    }

    /**
     * The ampersand must be replaced first. Otherwise the entities added by the later steps would
     * be escaped again, turning "<" into "&amp;lt;". None of these characters are special in a
     * regex, so replaceAll matches them literally. Null input throws NullPointerException.
     */
    public static final String escapeXml(String unescaped) {
        return unescaped
                .replaceAll("&", "&amp;")
                .replaceAll("\"", "&quot;")
                .replaceAll("'", "&apos;")
                .replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;")
                ;
    }

    /**
     * Loads sample shop items.
     *
     * @return shop items
     */
    public static ArrayList<Item> getShopItems() {
        // Seven items with ids 0 to 6 in list order. Each item gets an image address, a display
        // text and the same fontello_heart_empty string resource.
        ArrayList<Item> items = new ArrayList<Item>();
        Item item1 = new Item(0, "http://media.example/uiapptemplate/newphotos/shop/0.jpg", "Black Shirt", R.string.fontello_heart_empty);
        Item item2 = new Item(1, "http://media.example/uiapptemplate/newphotos/shop/1.jpg", "Black Sweater", R.string.fontello_heart_empty);
        Item item3 = new Item(2, "http://media.example/uiapptemplate/newphotos/shop/2.jpg", "Shirt", R.string.fontello_heart_empty);
        Item item4 = new Item(3, "http://media.example/uiapptemplate/newphotos/shop/3.jpg", "White Shirt", R.string.fontello_heart_empty);
        Item item5 = new Item(4, "http://media.example/uiapptemplate/newphotos/shop/4.jpg", "White T shirt", R.string.fontello_heart_empty);
        Item item6 = new Item(5, "http://media.example/uiapptemplate/newphotos/shop/5.jpg", "T shirt", R.string.fontello_heart_empty);
        Item item7 = new Item(6, "http://media.example/uiapptemplate/newphotos/shop/6.jpg", "Hoodies", R.string.fontello_heart_empty);

        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        return items;

    }

    /**
     * Loads sample travel tour items.
     *
     * @return travel items
     */
    public static ArrayList<Item> getTravelItems() {
        // Eight items with ids 0 to 7. Each image file is numbered with its item's id, and every
        // item uses the same fontello_heart_empty resource.
        ArrayList<Item> items = new ArrayList<Item>();
        Item item1 = new Item(0, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/0.jpg", "Monument walk tour", R.string.fontello_heart_empty);
        Item item2 = new Item(1, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/1.jpg", "River walk tour", R.string.fontello_heart_empty);
        Item item3 = new Item(2, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/2.jpg", "City walk tour", R.string.fontello_heart_empty);
        Item item4 = new Item(3, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/3.jpg", "Park walk tour", R.string.fontello_heart_empty);
        Item item5 = new Item(4, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/4.jpg", "Vilage walk tour", R.string.fontello_heart_empty);
        Item item6 = new Item(5, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/5.jpg", "Lake walk tour", R.string.fontello_heart_empty);
        Item item7 = new Item(6, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/6.jpg", "Castle walk tour", R.string.fontello_heart_empty);
        Item item8 = new Item(7, "http://media.example/uiapptemplate/newphotos/listviews/draganddrop/travel/7.jpg", "Beach walk tour", R.string.fontello_heart_empty);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        return items;
    }

    /**
     * Loads sample profile items.
     *
     * @return profile items
     */
    public static ArrayList<Item> getProfileItems() {
        // Sixteen items with ids 0 to 15. Each image file name matches its item's id, and every
        // item uses the fontello_heart_empty resource.
        ArrayList<Item> items = new ArrayList<Item>();
        Item item1 = new Item(0, "http://media.example/uiapptemplate/newphotos/profileimages/0.jpg", "Isaac Reid", R.string.fontello_heart_empty);
        Item item2 = new Item(1, "http://media.example/uiapptemplate/newphotos/profileimages/1.jpg", "Jason Graham", R.string.fontello_heart_empty);
        Item item3 = new Item(2, "http://media.example/uiapptemplate/newphotos/profileimages/2.jpg", "Abigail Ross", R.string.fontello_heart_empty);
        Item item4 = new Item(3, "http://media.example/uiapptemplate/newphotos/profileimages/3.jpg", "Justin Rutherford", R.string.fontello_heart_empty);
        Item item5 = new Item(4, "http://media.example/uiapptemplate/newphotos/profileimages/4.jpg", "Nicholas Henderson", R.string.fontello_heart_empty);
        Item item6 = new Item(5, "http://media.example/uiapptemplate/newphotos/profileimages/5.jpg", "Elizabeth Mackenzie", R.string.fontello_heart_empty);
        Item item7 = new Item(6, "http://media.example/uiapptemplate/newphotos/profileimages/6.jpg", "Melanie Ferguson", R.string.fontello_heart_empty);
        Item item8 = new Item(7, "http://media.example/uiapptemplate/newphotos/profileimages/7.jpg", "Fiona Kelly", R.string.fontello_heart_empty);
        Item item9 = new Item(8, "http://media.example/uiapptemplate/newphotos/profileimages/8.jpg", "Nicholas King", R.string.fontello_heart_empty);
        Item item10 = new Item(9, "http://media.example/uiapptemplate/newphotos/profileimages/9.jpg", "Victoria Mitchell", R.string.fontello_heart_empty);
        Item item11 = new Item(10, "http://media.example/uiapptemplate/newphotos/profileimages/10.jpg", "Sophie Lyman", R.string.fontello_heart_empty);
        Item item12 = new Item(11, "http://media.example/uiapptemplate/newphotos/profileimages/11.jpg", "Carl Ince", R.string.fontello_heart_empty);
        Item item13 = new Item(12, "http://media.example/uiapptemplate/newphotos/profileimages/12.jpg", "Michelle Slater", R.string.fontello_heart_empty);
        Item item14 = new Item(13, "http://media.example/uiapptemplate/newphotos/profileimages/13.jpg", "Ryan Mathis", R.string.fontello_heart_empty);
        Item item15 = new Item(14, "http://media.example/uiapptemplate/newphotos/profileimages/14.jpg", "Julia Grant", R.string.fontello_heart_empty);
        Item item16 = new Item(15, "http://media.example/uiapptemplate/newphotos/profileimages/15.jpg", "Hannah Martin", R.string.fontello_heart_empty);

        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);
        items.add(item12);
        items.add(item13);
        items.add(item14);
        items.add(item15);
        items.add(item16);

        return items;
    }

    /**
     * Minutes are the total whole minutes and are not wrapped at 60; seconds are what remains
     * after those minutes. Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so
     * "02:05", or "-02:05" when remaining is true. 3723000 ms gives "62:03", because %02d pads to
     * at least two digits but never cuts digits off.
     */
    public static String formatDuration(long duration, boolean remaining) {
        return String.format(
                Locale.getDefault(),
                "%s%02d:%02d",
                remaining ? "-" : "",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }

    /**
     * Finds the required attribute in the specified parser. The attribute is searched exhaustively.
     *
     * @param attribute the attribute name to search for.
     * @param parser    the parser.
     * @return the attribute or null if no such attribute was found.
     */
    public static final String findAttribute(String attribute, XmlPullParser parser) {
        // XmlPullParser.getAttributeCount returns -1 when the current event is not START_TAG. The
        // loop then never runs and the method returns null. Names are compared case-sensitively,
        // and the first match wins.
        for (int i = 0; i < parser.getAttributeCount(); ++i) {
            if (parser.getAttributeName(i).equals(attribute)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Prepends a standard log tag related to Transport to all log messages.
     *
     * @param tag suffix for the TAG
     * @return complete with appended tag
     */
    public static String getLogTag(String tag) {
        return TextHelper.concat(TAG, tag);
    }

    /**
     * Logs with {@link Log#INFO} level.
     *
     * @param tag     class' tag.
     * @param message
     */
    public static void logInfo(String tag, String message) {
        Log.i(getLogTag(tag), message);
    }

    /**
     * encoded must be the same length as token or exactly one character longer, otherwise the
     * method throws. Characters alternate starting from encoded. Example: "abc" with "12" gives
     * "a1b2c", and "ab" with "12" gives "a1b2". The array size is the sum of both lengths, so
     * every slot gets filled.
     */
    public static String interleave(String encoded, String token) {
        int difference = encoded.length() - token.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }

        char[] interleaved = new char[encoded.length() + token.length()];

        for (int index = 0; index < encoded.length(); index++) {
            interleaved[index * 2] = encoded.charAt(index);
            if (token.length() > index) {
                interleaved[index * 2 + 1] = token.charAt(index);
            }
        }

        return new String(interleaved);
    }

    /**
     * Shows a warning dialog with an OK button.
     *
     * @return the dialog, or null if it could not be shown
     */
    public static AlertDialog showWarningDialog(String title, CharSequence message,
                                                Context context) {
        try {
            // show() throws BadTokenException when the context no longer has a valid window. This
            // method catches it and returns null, so callers must check for null before using the
            // dialog.
            return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("OK", new DismissListener())
                    .setIcon(R.drawable.warning_icon).show();
        } catch (WindowManager.BadTokenException e) {
            return null;
        }

    }

    /**
     * Shows a dialog whose message is rendered from HTML.
     */
    public static void showHtmlDialog(String title, String message, int icon,
                                      Context context, ActionCallback callback) {
        // If the window token is invalid, no dialog is shown and nothing is reported.
        try {
            new AlertDialog.Builder(context).setTitle(title)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton("OK", new ActionClickListener(callback))
                    .setIcon(icon).show();
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Shows a warning dialog with an OK button that runs the callback.
     */
    public static void showMessageDialog(String title, String message, Context context,
                                         ActionCallback okCallback) {
        // Unlike showWarningDialog, nothing catches BadTokenException here, so it reaches the
        // caller.
        new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message).setPositiveButton("OK", new ActionClickListener(okCallback))
                .setIcon(R.drawable.warning_icon).show();
    }
}
