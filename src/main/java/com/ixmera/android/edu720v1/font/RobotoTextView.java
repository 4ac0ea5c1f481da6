package com.ixmera.android.edu720v1.font;

import android.app.AppGlobals;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixmera.android.edu720v1.R;

import app.listeners.ActionCallback;
import app.network.api.LogoutRedirect;
import app.network.api.LogoutRedirectChain;
import app.ui.dialog.AppUtils;

import d.f.c.c0.r;

import java.util.HashMap;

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
        private static String baseUrl;
        private static Retrofit retrofit;

        public static synchronized Retrofit getRetrofit() {
            String url = getBaseUrl();
            if (retrofit == null || !url.equals(baseUrl)) {
                baseUrl = url;
                retrofit = new Retrofit.Builder().baseUrl(url)
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                                .registerTypeAdapter(new TypeToken<HashMap<String, Object>>() { }.getType(), r.BODY)
                                .create()))
                        .build();
            }
            return retrofit;
        }

        /** The API base URL: the preference API_BASE_URL when set, else the string resource api_base_url. */
        public static String getBaseUrl() {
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
            AppUtils.showMessageDialog(context.getString(R.string.password_expired_title),
                    context.getString(R.string.password_expired_message), context,
                    callback == null ? new LogoutRedirect(context) : new LogoutRedirectChain(context, callback));
        }
    }
}
