/*
 * Builds the home screen for a logged-in user. onCreate first checks Google Play services, then
 * binds the views of the "Media" layout, shows a progress dialog and requests the user profile
 * with the stored token. handleUserResponse takes the profile map, stores the new token and user
 * id, and fills in the name, organization, EEI, ranking and unread badge. It may also show a
 * required notification, and it then enqueues the survey and poll requests. handleSurveysResponse
 * and handlePollsResponse take those responses and store the raw survey and poll maps, which
 * onClick later reads to decide which screen to open.
 */
package com.ixmera.android.edu720v1;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.font.MaterialDesignIconsTextView;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.view.siv.ShapeImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.edu.common.core.BaseActivity;
import app.listeners.HomeNotificationsAction;
import app.listeners.HomePollIntentAction;
import app.listeners.HomePollsCallback;
import app.listeners.HomeSurveysCallback;
import app.ui.adapters.LanguagePickerAdapter;
import app.network.api.PollApi;
import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.listeners.ActionCallback;
import app.edu.common.core.dialog.LanguageSelectListener;
import app.survey.model.Education;
import app.survey.model.StringPair;
import app.ui.dialog.AppUtils;
import app.ui.dialog.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    public RobotoTextView nameTextView;
    public RobotoTextView organizationTextView;
    public RobotoTextView educationCountTextView;
    public RobotoTextView eeiTextView;
    public RobotoTextView rankingTextView;
    public RobotoTextView unreadNotificationCountTextView;
    public MaterialDesignIconsTextView notificationIconTextView;
    public ImageView logoImageView;
    public ShapeImageView badgeImageView;
    public ProgressDialog progressDialog;
    public ShapeImageView profileImageView;
    public Button historyButton;
    public ImageView rankingImageView;
    /**
     * Raw survey maps from the "ankete" key of the surveys response. onClick reads only the first
     * entry. The list starts empty, so a logo click does nothing until surveys arrive.
     */
    public ArrayList<LinkedTreeMap<String, Object>> surveys = new ArrayList<>();
    /**
     * Raw poll maps from the polls response. Only the first one is offered, in a dialog.
     */
    public ArrayList<LinkedTreeMap<String, Object>> polls = new ArrayList<>();

    /**
     * Fills the header from the profile map when "ok" equals "true". Otherwise it removes the
     * stored token, hides the progress dialog and replaces this screen with the login screen. JSON
     * numbers in these untyped Gson maps arrive as Double, which is why they are cast and then
     * rounded or truncated.
     */
    public static void handleUserResponse(HomeActivity homeActivity, HashMap body) {
        String eeiText;
        if (homeActivity == null) {
            throw null;
        }
        // The "ok" value must be present. It is compared with the string "true", so a JSON boolean
        // true would not match.
        if (body.get("ok").equals("true")) {
            // The response token replaces the stored one, and the survey and poll requests below
            // read it back from preferences.
            AppUtils.savePreference("USER_TOKEN", (String) body.get("token"), homeActivity);
            homeActivity.organizationTextView.setText((String) body.get("organizacija_naziv"));
            LinkedTreeMap user = (LinkedTreeMap) body.get("user");
            homeActivity.nameTextView.setText((String) user.get("name"));
            String imageUrl = "";
            // Example: an eei of 87 arrives as the Double 87.0 and shows as "EEI: 87.0%". A
            // missing eei leaves the label empty.
            if (body.get("eei") != null) {
                StringBuilder eeiBuilder = new StringBuilder("EEI: ");
                eeiBuilder.append(body.get("eei"));
                eeiBuilder.append("%");
                eeiText = eeiBuilder.toString();
            } else {
                eeiText = "";
            }
            homeActivity.eeiTextView.setText(eeiText);
            if (body.get("slika_url") != null) {
                imageUrl = (String) body.get("slika_url");
            }
            // The profile image is loaded only for a non-empty slika_url. A missing key leaves
            // imageUrl as the empty string.
            if (!imageUrl.equals("")) {
                ImageOptions.displayImage(homeActivity.profileImageView.findViewById(R.id.a), imageUrl, null);
            }
            AppUtils.removePreference("USER_ID", homeActivity);
            // userId arrives as a Double, so an id of 42 is stored as the string "42.0".
            AppUtils.savePreference("USER_ID", ((Double) body.get("userId")).toString(), homeActivity);
            homeActivity.onUserLoaded();
            // Example: countOfUsersInLeaderboard 120.0 becomes 120, and a ranking of 7.0 shows "7
            // / 120". The literal ranking "N.D." shows "N.D. / 120", and onClick checks for that
            // text.
            long leaderboardSize = Math.round(((Double) body.get("countOfUsersInLeaderboard")).doubleValue());
            String ranking = body.get("ranking").toString();
            if (!ranking.equals("N.D.")) {
                homeActivity.rankingTextView.setText(Math.round(Double.valueOf(body.get("ranking").toString()).doubleValue()) + " / " + leaderboardSize);
            } else {
                homeActivity.rankingTextView.setText(ranking + " / " + leaderboardSize);
            }
            // The count is truncated to int. Zero or less hides the badge, and a positive count
            // shows it.
            int unreadCount = (int) ((Double) body.get("unreadNotificationsCount")).doubleValue();
            if (unreadCount > 0) {
                homeActivity.unreadNotificationCountTextView.setText(String.valueOf(unreadCount));
                homeActivity.unreadNotificationCountTextView.setVisibility(View.VISIBLE);
            } else {
                homeActivity.unreadNotificationCountTextView.setText("");
                homeActivity.unreadNotificationCountTextView.setVisibility(View.GONE);
            }
            // When a required unread notification is present, its naslov and sadrzaj become the
            // title and body of an HTML dialog whose action is a HomeNotificationsAction.
            Object requiredNotification = body.get("unreadRequiredNotification");
            if (requiredNotification != null) {
                Map map = (Map) requiredNotification;
                String title = (String) map.get("naslov");
                String content = (String) map.get("sadrzaj");
                String createdAt = (String) map.get("created_at_formated");
                String createdBy = (String) map.get("user_created_naziv");
                if (map.get("obavezno_procitati") != null && ((String) map.get("obavezno_procitati")).equals("D")) {
                }
                String filePath = (String) map.get("file_path");
                AppUtils.showHtmlDialog(title, content, R.drawable.info_icon, homeActivity, new HomeNotificationsAction(homeActivity));
            }
            // The surveys and polls are requested only after a successful profile, and each
            // request has its own UserApi instance. Both calls are enqueued asynchronously, so
            // their results can arrive in either order.
            SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
            UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
            surveyApi.getSurveys((String) AppUtils.getPreference("USER_TOKEN", homeActivity)).enqueue(new HomeSurveysCallback(homeActivity, userApi, surveyApi));
            PollApi pollApi = RobotoTextView.ApiClient.getRetrofit().create(PollApi.class);
            UserApi pollUserApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
            pollApi.getPolls((String) AppUtils.getPreference("USER_TOKEN", homeActivity)).enqueue(new HomePollsCallback(homeActivity, pollUserApi, pollApi));
            return;
        }
        // Failure path: without a stored token the login screen starts fresh, and finish removes
        // this screen from the back stack.
        AppUtils.removePreference("USER_TOKEN", homeActivity);
        AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
        homeActivity.startActivity(new Intent(homeActivity, LogInPageActivity.class));
        homeActivity.finish();
    }

    /**
     * On a successful HTTP response with "ok" equal to "true", this replaces surveys with the
     * "ankete" list, shows its size as the education count and switches the logo and badge to
     * their active look. With any other "ok" value it shows the gray logo and a count of 0, and
     * the surveys list is left unchanged.
     */
    public static void handleSurveysResponse(HomeActivity homeActivity, Response<HashMap<String, Object>> response) {
        if (homeActivity == null) {
            throw null;
        }
        if (response.isSuccessful()) {
            HashMap<String, Object> body = response.body();
            if (body.get("ok").equals("true")) {
                homeActivity.logoImageView.setImageResource(R.drawable.login_logo);
                homeActivity.surveys = (ArrayList) body.get("ankete");
                homeActivity.educationCountTextView.setText(String.valueOf(homeActivity.surveys.size()));
                homeActivity.badgeImageView.setBackgroundResource(R.drawable.rounder_corners_green);
            } else {
                homeActivity.logoImageView.setImageResource(R.drawable.login_logo_gray);
                homeActivity.educationCountTextView.setText("0");
            }
        } else {
            // Only an unsuccessful HTTP response hides the progress dialog here. Only code 500
            // adds a warning, which uses the same string for title and message.
            AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
            if (response.code() == 500) {
                AppUtils.showWarningDialog(homeActivity.getResources().getString(R.string.edu_error), homeActivity.getResources().getString(R.string.edu_error), homeActivity);
            }
        }
    }

    /**
     * Offers the first poll from "ankete" in an HTML dialog titled with the poll's naziv, and
     * passes that poll to HomePollIntentAction. An empty list, an "ok" other than "true", or a
     * successful response with neither of these does nothing. An unsuccessful response hides the
     * progress dialog and warns on code 500.
     */
    public static void handlePollsResponse(HomeActivity homeActivity, Response<HashMap<String, Object>> response) {
        if (homeActivity == null) {
            throw null;
        }
        if (response.isSuccessful()) {
            HashMap<String, Object> body = response.body();
            if (body.get("ok").equals("true")) {
                homeActivity.polls = (ArrayList) body.get("ankete");
                if (homeActivity.polls.size() > 0) {
                    LinkedTreeMap<String, Object> poll = homeActivity.polls.get(0);
                    AppUtils.showHtmlDialog(String.valueOf(poll.get("naziv")), homeActivity.getString(R.string.survey_text), R.drawable.info_icon, homeActivity, new HomePollIntentAction(homeActivity, poll));
                    return;
                }
                return;
            }
            return;
        }
        AppUtils.toggleProgressDialog(homeActivity.progressDialog, false, homeActivity);
        if (response.code() == 500) {
            AppUtils.showWarningDialog(homeActivity.getResources().getString(R.string.edu_error), homeActivity.getResources().getString(R.string.edu_error), homeActivity);
        }
    }

    /**
     * Returns true only for result code 0. Any other code returns false, and the branch on
     * isUserRecoverableError either shows the error dialog with request code 9000 or finishes this
     * activity.
     */
    public final boolean checkPlayServices() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                availability.getErrorDialog(this, resultCode, 9000, null).show();
            } else {
                Log.i("PLAY_SERVICES", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    public final void onUserLoaded() {
    }

    /**
     * Shows a picker of seven languages, each a code and display-name pair. LanguageSelectListener
     * gets the same list and the restart callback.
     */
    public void onChooseLanguageClicked(View ignored) {
        // Restarts this activity once a language has been picked.
        ActionCallback languageChangedCallback = new ActionCallback() {
            @Override
            public void onAction() {
                // The intent is read before finish, so the restarted screen gets the same extras,
                // including the layout variant.
                Intent intent = HomeActivity.this.getIntent();
                HomeActivity.this.finish();
                HomeActivity.this.startActivity(intent);
            }
        };
        ArrayList<StringPair> languages = new ArrayList<>();
        languages.add(new StringPair("en", "English"));
        languages.add(new StringPair("cs", "Český"));
        languages.add(new StringPair("bs", "Bosanski"));
        languages.add(new StringPair("sr", "Srpski"));
        languages.add(new StringPair("hr", "Hrvatski"));
        languages.add(new StringPair("me", "Crnogorski"));
        languages.add(new StringPair("ro", "Română"));
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.edu_language_choose)).setAdapter(new LanguagePickerAdapter(this, languages), new LanguageSelectListener(this, languages, languageChangedCallback)).show();
    }

    /**
     * Routes clicks by view id. The history button replaces this screen, the logo opens the first
     * survey, the ranking views open the leaderboard unless there is no ranking, and the
     * notification views open notifications. Any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.historyButton) {
            startActivity(new Intent(this, HistoryActivity.class));
            finish();
        } else if (view.getId() == R.id.logo) {
            // Only the first survey is considered. Example: a completed survey with NPS enabled
            // and not yet done goes to the NPS screen with its surveyId as anketa_id. Otherwise
            // source 2 opens the PDF screen and any other source opens the video screen.
            if (this.surveys != null && this.surveys.size() != 0) {
                Intent intent;
                Education extraSurvey;
                Education firstSurvey = new Education(this.surveys.get(0));
                if (!firstSurvey.completed || !firstSurvey.npsEnabled || firstSurvey.npsDone) {
                    // This reduces to source == 2 for the PDF screen. Every other type,
                    // including 1, opens the video screen.
                    if (firstSurvey.source != 1 && firstSurvey.source == 2) {
                        intent = new Intent(this, PdfQuestionsActivity.class);
                        extraSurvey = new Education(this.surveys.get(0));
                    } else {
                        intent = new Intent(this, VideoQuestionsActivity.class);
                        extraSurvey = new Education(this.surveys.get(0));
                    }
                } else {
                    intent = new Intent(this, NpsMarkActivity.class);
                    intent.putExtra("anketa_id", firstSurvey.surveyId);
                    extraSurvey = new Education(this.surveys.get(0));
                }
                // Every branch passes a new Education built from the same first map as the ANKETA
                // extra.
                intent.putExtra("ANKETA", extraSurvey);
                startActivity(intent);
            }
        } else {
            Intent intent;
            if (view.getId() == R.id.rankingImageView || view.getId() == R.id.rankingTextView) {
                // Matches the "N.D." text written by handleUserResponse, so no leaderboard opens
                // without a ranking.
                if (this.rankingTextView.getText().toString().startsWith("N.D.")) {
                    return;
                }
                intent = new Intent(this, LeaderboardActivity.class);
            } else if (view.getId() != R.id.unreadNotificationCountTextView && view.getId() != R.id.notificationIconTextView) {
                return;
            } else {
                intent = new Intent(this, NotificationsActivity.class);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If Play services are unavailable, onCreate returns before any content view is set.
        // checkPlayServices has by then shown a dialog or finished the activity.
        if (!checkPlayServices()) {
            return;
        }
        // requestFeature must run before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Bundle extras = getIntent().getExtras();
        String layoutVariant = "Media";
        // A missing extras bundle or key keeps the variant "Media". Only "Media" sets a content
        // view and binds views. With any other value every view field stays null, yet the profile
        // request is still sent.
        if (extras != null && extras.containsKey("com.ixmera.android.uiapptemplate.LogInPageAndLoadersActivity")) {
            layoutVariant = extras.getString("com.ixmera.android.uiapptemplate.LogInPageAndLoadersActivity", "Media");
        }
        if (layoutVariant.equals("Media")) {
            setContentView(R.layout.activity_home_page);
            this.nameTextView = findViewById(R.id.nameTextView);
            this.organizationTextView = findViewById(R.id.organizationTextView);
            this.eeiTextView = findViewById(R.id.eeiTextView);
            this.profileImageView = findViewById(R.id.a);
            this.historyButton = findViewById(R.id.historyButton);
            this.educationCountTextView = findViewById(R.id.educationCountTextView);
            this.logoImageView = findViewById(R.id.logo);
            this.historyButton.setOnClickListener(this);
            this.logoImageView.setOnClickListener(this);
            this.badgeImageView = findViewById(R.id.badgeImageView);
            this.rankingTextView = findViewById(R.id.rankingTextView);
            this.rankingImageView = findViewById(R.id.rankingImageView);
            this.rankingTextView.setOnClickListener(this);
            this.rankingImageView.setOnClickListener(this);
            this.unreadNotificationCountTextView = findViewById(R.id.unreadNotificationCountTextView);
            this.notificationIconTextView = findViewById(R.id.notificationIconTextView);
            this.unreadNotificationCountTextView.setOnClickListener(this);
            this.notificationIconTextView.setOnClickListener(this);
            // ImageLoader is a process-wide singleton, so it is initialized only on the first
            // visit.
            ImageLoader imageLoader = ImageLoader.getInstance();
            if (!imageLoader.isInited()) {
                imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.setDuration(1000L);
            getWindow().setEnterTransition(fade);
        }
        AppUtils.resetBadgeCount(this);
        String token = (String) AppUtils.getPreference("USER_TOKEN", this);
        // The progress dialog is shown before the profile request. handleUserResponse hides it
        // when "ok" is not "true", and the survey and poll handlers hide it on HTTP failure.
        this.progressDialog = AppUtils.toggleProgressDialog(this.progressDialog, true, this);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        userApi.getUser(token).enqueue(new ProfileLoadCallback(this, userApi));
        finishSetup();
    }

    @Override
    public void onDestroy() {
        // Any exception from dismiss is caught and printed, so teardown still reaches
        // super.onDestroy.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this screen and its
        // loaded data stay in place.
        moveTaskToBack(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the same check as onCreate. The badge count is reset only when Play services are
        // available.
        if (!checkPlayServices()) {
            return;
        }
        AppUtils.resetBadgeCount(this);
    }
}
