/*
 * Pairs a TextView that only forwards its constructors with the nested ApiClient that network
 * calls go through. getRetrofit reads the base URL on every call and keeps one Retrofit instance,
 * rebuilding it only when the URL differs from the one it was built with. Reply bodies declared as
 * HashMap<String, Object> pass through BODY, which turns JSON into plain Java values with value.
 * showPasswordExpiredDialog is the shared dialog that logs the user out.
 */
package com.ixmera.android.edu720v1.font;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ixmera.android.edu720v1.R;

import app.listeners.ActionCallback;
import app.network.api.LogoutRedirect;
import app.network.api.LogoutRedirectChain;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's text view. It also holds the one API client of the app.
 */
public class RobotoTextView extends TextView {

    public RobotoTextView(Context context) {
        super(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The API client. Its base URL is the preference API_BASE_URL when set, else the string
     * resource api_base_url; replies arrive on the main thread as untyped maps.
     */
    public static class ApiClient {
        /**
         * The URL the cached retrofit was built with. Both fields are read and written only inside
         * the synchronized getRetrofit.
         */
        private static String baseUrl;
        private static Retrofit retrofit;

        /**
         * Reads a reply body as Gson reads untyped values: objects as LinkedTreeMap, arrays as
         * ArrayList, numbers as Double.
         */
        private static final JsonDeserializer<HashMap<String, Object>> BODY = (json, type, context) -> {
            HashMap<String, Object> body = new HashMap<>();
            // If the top level of a reply is not a JSON object, getAsJsonObject throws, so
            // converting that reply fails.
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                body.put(entry.getKey(), value(entry.getValue()));
            }
            return body;
        };

        /**
         * Converts one element recursively, so nested objects and arrays are converted all the way
         * down. JSON null becomes Java null, and any other primitive that is neither a boolean nor
         * a number comes back as a String.
         */
        private static Object value(JsonElement json) {
            if (json.isJsonObject()) {
                LinkedTreeMap<String, Object> map = new LinkedTreeMap<>();
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), value(entry.getValue()));
                }
                return map;
            }
            if (json.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement item : json.getAsJsonArray()) list.add(value(item));
                return list;
            }
            if (json.isJsonNull()) return null;
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            // Every number becomes a Double, so an id sent as 3 reads back as 3.0. Callers must
            // cast such values to Double, not to Integer.
            if (primitive.isNumber()) return primitive.getAsDouble();
            return primitive.getAsString();
        }

        public static synchronized Retrofit getRetrofit() {
            String url = getBaseUrl();
            // Example: once API_BASE_URL changes in preferences, the next call sees a different
            // url and builds a new client. Service objects created earlier stay bound to the old
            // one.
            if (retrofit == null || !url.equals(baseUrl)) {
                baseUrl = url;
                // The callback executor posts every onResponse and onFailure to the main looper.
                // The custom deserializer applies only to the exact type HashMap<String, Object>.
                retrofit = new Retrofit.Builder().baseUrl(url)
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                                .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() { }.getType(), BODY)
                                .create()))
                        .build();
            }
            return retrofit;
        }

        /** The API base URL: the preference API_BASE_URL when set, else the string resource api_base_url. */
        public static String getBaseUrl() {
            // Uses the application object, so callers need no Context. This runs on every
            // getRetrofit call.
            Context context = AppGlobals.getInitialApplication();
            String url = PreferenceManager.getDefaultSharedPreferences(context).getString("API_BASE_URL", null);
            if (url == null) {
                url = context.getString(R.string.api_base_url);
            }
            return url;
        }

        /**
         * Tells the user the password has expired. OK clears the stored token, runs the callback,
         * when there is one, and opens the login page.
         */
        public static void showPasswordExpiredDialog(Context context, ActionCallback callback) {
            // With no callback, OK runs LogoutRedirect alone; otherwise LogoutRedirectChain gets
            // the callback as well.
            AppUtils.showMessageDialog(context.getString(R.string.password_expired_title),
                    context.getString(R.string.password_expired_message), context,
                    callback == null ? new LogoutRedirect(context) : new LogoutRedirectChain(context, callback));
        }
    }
}
