/*
 * Runs one education item on screen: a video survey, a type 3 test or a poll, chosen from the
 * launching intent. onCreate reads the Education, asks the server for its questions and answers,
 * and either plays the video or shows a title and description. populateQuestions turns the reply
 * into questions. Video surveys wait for onCompletion to show the list, while tests and polls show
 * it at once. Submitting sends the selections, and the grading result reaches advance. A pass ends
 * the screen through an NPS screen, a rating dialog or the splash screen with a score. A failure
 * raises survey.sortLevel, reorders the questions and counts down to a retry. The question list
 * works only after setupAdapter has run, because getQuestionAdapter unwraps the adapter chain that
 * method builds.
 */
package com.ixmera.android.edu720v1;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.utilities.video.EasyVideoPlayer;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import app.listeners.TestAnswersCallback;
import app.listeners.SurveyAnswersCallback;
import app.listeners.TestCountdownTimer;
import app.listeners.RetryCountdownTimer;
import app.listeners.VideoRestartCallback;
import app.ui.adapters.QuestionAdapter;
import app.network.api.PollApi;
import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.listeners.ActionCallback;
import app.edu.client.core.listeners.video.EasyVideoCallback;
import app.survey.model.Answer;
import app.survey.model.Education;
import app.survey.model.Question;
import app.ui.dialog.AppUtils;


import androidx.fragment.app.FragmentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Implements EasyVideoCallback for player events and RatingDialogListener for the rating dialog
 * buttons. The static helpers below reach into its public fields through the activity passed to
 * them.
 */
public class VideoQuestionsActivity extends FragmentActivity implements EasyVideoCallback, RatingDialogListener {

    public EasyVideoPlayer videoPlayer;
    public StickyListHeadersListView listView;

    public RobotoTextView timerView;
    public RobotoTextView testNameView;
    public RobotoTextView testDescriptionView;

    public RelativeLayout customActionBar;
    public RobotoTextView cancelButton;
    public RobotoTextView submitButton;

    /**
     * Set once in onCreate from the "isPoll" extra. It selects the PollApi endpoints, the poll
     * form of answer parsing in populateQuestions and the poll rating message.
     */
    public boolean isPoll = false;

    /**
     * Holds the item being run, including its questions, sortLevel and the NPS and rating flags.
     * populateQuestions and advance change it in place.
     */
    public Education survey;
    /**
     * Null until submitAnswers or onPositiveButtonClicked runs. toggleProgressDialog is given the
     * current dialog and its result is stored back here.
     */
    public ProgressDialog progressDialog;

    /**
     * Formats the pass score with two decimals. With 1 incorrect out of 4 questions, advance
     * computes (1 - 0.25) * 100 = 75 and this gives "75.00". Because the integer part is optional,
     * zero prints as ".00".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUi();
        setContentView(R.layout.activity_questions_video);

        final Intent intent = getIntent();

        // Read before the survey is built, because it decides whether the item comes from the
        // "poll" map or the "ANKETA" extra.
        isPoll = getIntent().getBooleanExtra("isPoll", false);
        if(isPoll) {
            // A poll arrives as a plain map and is copied into a LinkedTreeMap before building
            // Education. Surveys and tests arrive as a serialized Education under "ANKETA".
            Map<String, Object> pollData = (Map<String, Object>) getIntent().getSerializableExtra("poll");
            LinkedTreeMap<String, Object> pollValues = new LinkedTreeMap<>();
            pollValues.putAll(pollData);
            survey = new Education(pollValues);
        } else {
            survey = (Education) intent.getSerializableExtra("ANKETA");
        }

        customActionBar = findViewById(R.id.custom_action_bar);
        // Hidden until the questions are shown. onCompletion or populateQuestions fades it in with
        // the list.
        customActionBar.setVisibility(View.INVISIBLE);

        cancelButton = findViewById(R.id.list_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first callback leaves for HomeActivity and finishes this screen. The second
                // is empty, so declining the dialog keeps the user here.
                AppUtils.showConfirmDialog(VideoQuestionsActivity.this, new ActionCallback() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(VideoQuestionsActivity.this,
                                HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, new ActionCallback() {
                    @Override
                    public void onAction() {

                    }
                });
            }
        });

        submitButton = findViewById(R.id.list_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check if all answered
                if(!adapterOf(VideoQuestionsActivity.this).allAnswered()) {
                    // Inform the user that he has not finished
                    Resources res = getResources();
                    AppUtils.showWarningDialog(res.getString(R.string.edu_error),
                            res.getString(R.string.education_not_answered),
                            VideoQuestionsActivity.this);
                } else {
                    // clickability and enabled
                    submitButton.setClickable(false);
                    submitButton.setEnabled(false);

                    cancelButton.setClickable(false);
                    cancelButton.setEnabled(false);
                    // send request to the server
                    submitAnswers();
                }
            }
        });

        timerView = findViewById(R.id.timerTextView);

        testNameView = findViewById(R.id.testName);
        testDescriptionView = findViewById(R.id.testDescription);

        this.videoPlayer = findViewById(R.id.video_player);
        this.listView = findViewById(R.id.activity_stickylistheaders_listview_one);

        // Stored token sent with every request from this screen. The cast assumes the preference
        // holds a String.
        String userToken = (String) AppUtils.getPreference("USER_TOKEN", VideoQuestionsActivity.this);
        SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);
        PollApi pollApi = RobotoTextView.ApiClient.getRetrofit().create(PollApi.class);

        Call<HashMap<String, Object>> surveyCall;
        // Polls and surveys load their answers from different APIs, but both replies go to the
        // same load callback.
        if(isPoll) {
            surveyCall = pollApi.getPollAnswers(userToken, (int) survey.surveyId);
        } else {
            surveyCall = surveyApi.getSurveyAnswers(userToken, (int) survey.surveyId);
        }
        // Sent before the player is configured, so for a video survey the questions load while the
        // video plays.
        surveyCall.enqueue(new VideoQuestionsLoadCallback(this, userApi, userToken, surveyApi));


        // Three cases follow. Only items that are neither type 3 nor polls play a video. Type 3
        // tests show their name and description. Polls take their texts from the intent map.
        if(survey.type != 3 && !isPoll) {
            videoPlayer.setQuestions(true);
            videoPlayer.setCallback(this);
            // Controls are disabled and playback starts on its own. onPrepared also starts the
            // player once it has a size.
            videoPlayer.disableControls();

            videoPlayer.setAutoFullscreen(true);
            videoPlayer.setAutoPlay(true);
            videoPlayer.setSource(Uri.parse(survey.videoUrl));

        } else if(!isPoll){

            testNameView.setVisibility(View.VISIBLE);
            testNameView.setText(survey.name);

            testDescriptionView.setVisibility(View.VISIBLE);
            testDescriptionView.setText(survey.description);

            HashMap<String, Object> checkExisting = new HashMap<>();
            // The id is cast to int so the body matches the other requests that send "anketa_id"
            // as an int.
            checkExisting.put("anketa_id", (int) survey.surveyId);

            // Sent only for type 3 tests. TestVisitCallback acts only when this request fails.
            surveyApi.submitVisitTest(userToken, checkExisting)
                    .enqueue(new TestVisitCallback(this, userApi, userToken, surveyApi, checkExisting));

        } else {

            // Same copy as at the top of onCreate, made again here to read the poll's display
            // texts.
            Map<String, Object> pollMap = (Map<String, Object>) getIntent().getSerializableExtra("poll");
            LinkedTreeMap<String, Object> poll = new LinkedTreeMap<>();
            poll.putAll(pollMap);

            testNameView.setVisibility(View.VISIBLE);
            // String.valueOf shows the text "null" when the key is missing rather than throwing.
            testNameView.setText(String.valueOf(poll.get("naziv")));

            testDescriptionView.setVisibility(View.VISIBLE);
            testDescriptionView.setText(String.valueOf(poll.get("opis")));

        }

    }

    private void submitAnswers() {

        System.out.println("CLICKED");


        // One inner list per question. advance later uses the outer size as the question count for
        // the score.
        LinkedList<LinkedList<Boolean>> selections = getQuestionAdapter().selections;

        // The result and the list of wrongly answered questions are computed on the device before
        // sending and handed to the response callbacks.
        boolean allCorrect = survey.allCorrect(selections);

        // Prikuplja id pitanja na kojima je kandidat pogrijesio
        LinkedList<Integer> questionsForTimer = survey.findIncorrect(selections);

        QuestionAdapter questionAdapter = getQuestionAdapter();
        // Clears the adapter's answered flag and redraws the list before the request goes out.
        questionAdapter.answered = false;

        questionAdapter.notifyDataSetChanged();

        final String userToken = (String) AppUtils.getPreference("USER_TOKEN", VideoQuestionsActivity.this);
        final SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
        final PollApi pollApi = RobotoTextView.ApiClient.getRetrofit().create(PollApi.class);
        final UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

        Call<HashMap<String, Object>> answersCall;
        // The dialog is shown before the request is queued, so it is up for as long as the request
        // is pending.
        progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, VideoQuestionsActivity.this);

        // Type 3 tests use submitTestClick and TestAnswersCallback. Other surveys and polls
        // share SurveyAnswersCallback, differing only in the API used to send.
        if(survey.type == 3 && !isPoll){
            answersCall = surveyApi.submitTestClick(userToken, survey.buildPayload(selections));
            answersCall.enqueue(new TestAnswersCallback(this, questionsForTimer,
                    selections, userApi, userToken, surveyApi, allCorrect));

        } else if(!isPoll){
            answersCall = surveyApi.submitClick(userToken, survey.buildPayload(selections));
            answersCall.enqueue(new SurveyAnswersCallback(this, allCorrect,
                    questionsForTimer, selections, userApi, userToken, surveyApi));
        } else {
            answersCall = pollApi.submitPollClick(userToken, survey.buildPayload(selections));
            answersCall.enqueue(new SurveyAnswersCallback(this, allCorrect,
                    questionsForTimer, selections, userApi, userToken, surveyApi));
        }

    }

    /**
     * Expects progressDialog to exist. onPositiveButtonClicked assigns it before sending the rating
     * request whose callbacks end here.
     */
    public final void openSplashAndFinish() {
        Intent intent = new Intent(VideoQuestionsActivity.this, SplashScreensActivity.class);
        startActivity(intent);

        // The dialog is dismissed before finish so its window does not outlive the activity.
        progressDialog.dismiss();
        finish();

    }

    /**
     * The result map is not read. Any successful response simply ends the screen.
     */
    public static void finishSurvey(VideoQuestionsActivity activity, HashMap result) {
        activity.openSplashAndFinish();
    }

    /**
     * Static entry point to the adapter, used here from the submit listener.
     */
    public static QuestionAdapter adapterOf(VideoQuestionsActivity activity) {
        return activity.getQuestionAdapter();
    }

    /**
     * Unwraps the chain that setupAdapter builds, from the sticky decorator to the alpha animation
     * adapter to the QuestionAdapter. It needs setupAdapter to have run first. Any other adapter
     * chain fails the casts.
     */
    public final QuestionAdapter getQuestionAdapter() {
        Object animationAdapter = ((StickyListHeadersAdapterDecorator) listView.getAdapter()).mDecoratedBaseAdapter;
        return (QuestionAdapter) ((AlphaInAnimationAdapter) animationAdapter).mDecoratedBaseAdapter;
    }

    /**
     * Callers pass survey.sortLevel as maxWrong. A new adapter replaces any earlier one and drops
     * its state.
     */
    public final void setupAdapter(LinkedList<LinkedList<Boolean>> selections, int maxWrong) {
        listView.setBackgroundResource(R.color.home_upper_color);

        StickyListHeadersAdapterDecorator stickyadapter;
        AnimationAdapter wrapperadapter;
        QuestionAdapter questionAdapter;

        // The adapter reads survey.questions directly, so the questions must be filled in before
        // this call.
        questionAdapter = new QuestionAdapter(this, survey.questions, null, maxWrong);


        // The wrapping order here must match the unwrapping in getQuestionAdapter.
        wrapperadapter = new AlphaInAnimationAdapter(questionAdapter);
        stickyadapter = new StickyListHeadersAdapterDecorator(wrapperadapter);

        // Gives the animation decorator access to the sticky list view.
        stickyadapter.setListViewWrapper(new StickyListHeadersListViewWrapper(listView));
        // Rows of the inner adapter start animating after 450 ms. The outer decorator waits 100
        // ms.
        wrapperadapter.mViewAnimator.mInitialDelayMillis = 450;
        stickyadapter.mViewAnimator.mInitialDelayMillis = 200 / 2;

        listView.setAdapter(stickyadapter);
    }

    /**
     * Builds a five-star rating dialog with a comment field. It cannot be cancelled or dismissed
     * by touching outside. It starts at 0 stars, so onPositiveButtonClicked can tell when no star
     * was chosen. The negative and neutral buttons are labelled with a single space.
     */
    public final void showRatingDialog(String message) {

        AppRatingDialog.Builder builder = new AppRatingDialog.Builder();
        builder.setCancelable(false);
        builder.setPositiveButtonText(getString(R.string.rate_education_submit));
        builder.setNegativeButtonText(" ");
        builder.setNeutralButtonText(" ");
        builder.setDefaultRating(0);
        builder.setNumberOfStars(5);
        builder.setTitle(survey.name);
        builder.setDescription(message);
        AppRatingDialog.Builder.Data data = builder.data;
        // These colours and flags are set directly on the builder's data object, not through
        // builder methods.
        data.commentInputEnabled = true;
        data.starColorResId = R.color.material_yellow_500;
        data.noteDescriptionTextColorResId = R.color.material_blue_500;
        data.titleTextColorResId = R.color.material_blue_500;
        data.descriptionTextColorResId = R.color.material_blue_500;
        builder.setHint(getString(R.string.rate_education_comment_placeholder));
        data = builder.data;
        data.commentTextColorResId = R.color.material_blue_500;
        data.commentBackgroundColorResId = R.color.material_grey_300;
        data.windowAnimationResId = R.style.RatingDialogAnimation;
        builder.setCanceledOnTouchOutside(false);
        builder.create(this).show();
    }

    /**
     * A rating of 0 sends nothing and reopens the dialog asking for a rating. Any other value is
     * sent with the comment.
     */
    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        if(rating == 0) {
            showRatingDialog(getString(R.string.rate_education_rating_required));
        } else {

            String userToken = (String) AppUtils.getPreference("USER_TOKEN", VideoQuestionsActivity.this);
            SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
            PollApi pollApi = RobotoTextView.ApiClient.getRetrofit().create(PollApi.class);
            UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

            // VideoRatingCallback keeps this same body so the request can be repeated after a
            // token refresh.
            HashMap<String, Object> body = new HashMap<String, Object>();
            body.put("anketa_id", survey.surveyId);
            body.put("education_rating", rating);
            body.put("comment", comment);

            // Shown before the rating request. openSplashAndFinish dismisses it when the screen
            // ends.
            progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, VideoQuestionsActivity.this);

            Call<HashMap<String, Object>> ratingCall;
            // Polls and surveys send their rating to different endpoints, but both go through
            // VideoRatingCallback.
            if(isPoll) {
                ratingCall = pollApi.submitPollRating(userToken, body);
            } else {
                ratingCall = surveyApi.submitRating(userToken, body);
            }

            ratingCall.enqueue(
                    // IN CASE 401 FAILURE ON THE RATING AND MESSAGE
                    new VideoRatingCallback(this, userApi, surveyApi, body)
            );
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If no language has been stored, the button texts stay as they are.
        Object language = AppUtils.getPreference("APP_LANGUAGE_KEY", this);
        if(language != null) {
            Resources resources = AppUtils.setAppLanguage(this, language.toString());
            cancelButton.setText(resources.getString(R.string.education_cancel));
            submitButton.setText(resources.getString(R.string.education_done));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the screen is destroyed, so it does not keep its media after
        // the activity is gone.
        if(this.videoPlayer != null) {
            this.videoPlayer.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen goes to the background.
        if(this.videoPlayer != null) {
            this.videoPlayer.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Playback is paused while the leave dialog is open.
        if(videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }

        AppUtils.showConfirmDialog(this, new ActionCallback() {
            @Override
            public void onAction() {
                Intent intent = new Intent(VideoQuestionsActivity.this,
                        HomeActivity.class);
                startActivity(intent);
                finish();
            }
        }, new ActionCallback() {
            @Override
            public void onAction() {
                // On decline, playback resumes only if the player is prepared and not already
                // playing. A player that was never given a source is left alone.
                if(!videoPlayer.isPlaying() && videoPlayer.isPrepared()) {
                    videoPlayer.start();
                }
            }
        });

    }

    public final void hideSystemUi() {
        // Hides the status bar, and the action bar if the theme has one, so the screen is
        // fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }


    @Override
    public void onBuffering(int progress) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {
        System.out.println(e.getMessage());
        e.printStackTrace();
        // The questions come only after the video, so a video that cannot play leaves for home.
        AppUtils.showWarningDialog(getResources().getString(R.string.edu_error),
                getResources().getString(R.string.edu_standard_error), this);
        Intent intent = new Intent(VideoQuestionsActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Logs the three views' visibility before they are swapped.
        Log.d("VIDEOPLAYER ONCOMPLETE", String.valueOf(this.videoPlayer.getVisibility() == View.VISIBLE));
        Log.d("VIDEOPLAYER ONCOMPLETE", String.valueOf(this.listView.getVisibility() == View.VISIBLE));
        Log.d("VIDEOPLAYER ONCOMPLETE", String.valueOf(this.customActionBar.getVisibility() == View.VISIBLE));

        // Over 300 ms the video fades out while the list and the action bar fade in.
        AppUtils.fadeView(videoPlayer, View.INVISIBLE, 0.0f, 300);
        AppUtils.fadeView(listView, View.VISIBLE, 1.0f, 300);
        AppUtils.fadeView(customActionBar, View.VISIBLE, 1.0f, 300);
        // A sortLevel of zero means the first viewing, so the list adapter is built now. On a replay
        // after a failed attempt the adapter already exists and only the buttons are re-enabled.
        if(survey.sortLevel == 0) {
            setupAdapter(null, survey.sortLevel);
        } else {
            submitButton.setClickable(true);
            submitButton.setEnabled(true);

            cancelButton.setClickable(true);
            cancelButton.setEnabled(true);
        }
    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onRetry(EasyVideoPlayer player, final Uri source) {

    }

    @Override
    public void onSubmit(final EasyVideoPlayer player,final Uri source) {

    }

    @Override
    public void onNeutralButtonClicked() {

    }

    @Override
    public void onPrepared(final EasyVideoPlayer player) {
        // Starts playback once the player is prepared and laid out, checking again 100 ms later
        // until it is
        if(!player.isPlaying()) {
            // Checks every 100 ms, with no limit, until the player is prepared and has a non-zero
            // size. Only then does it call start.
            if (!player.isPrepared() || player.getHeight() == 0 || player.getWidth() == 0) {
                player.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPrepared(player);
                    }
                }, 100);
                return;
            }
            player.start();
        }
    }

    /**
     * Shared by VideoQuestionsLoadCallback and VideoQuestionsRetryCallback. A missing
     * "pitanjaOdgovori" key throws NullPointerException at keySet. An empty map leaves
     * survey.questions empty.
     */
    public static void populateQuestions(VideoQuestionsActivity activity, Response<HashMap<String, Object>> response) {
        // ITERIRATI KROZ SVAKI OBJEKAT U REQUEST-U
        // SVAKI SE OBJEKAT MAPIRA NA TIP QUESTION
        // SVAKI SE OD TIH PITANJA PUNI U QUESTIONS

        LinkedTreeMap<String, Object> answersByQuestion = (LinkedTreeMap<String, Object>) response.body().get("pitanjaOdgovori");

        // Each key of the reply map becomes one Question, and its value is the list of answer
        // maps. Questions follow the map's key order.
        LinkedList<Question> myQuestions = new LinkedList<>();
        Set<String> questionKeys = answersByQuestion.keySet();
        for(String key : questionKeys){
            Question question = new Question((int)activity.survey.surveyId, key);
            ArrayList answerMaps = (ArrayList) answersByQuestion.get(key);

            LinkedList<Answer> answers = new LinkedList<>();

            if(!activity.isPoll) {
                for(Object obj: answerMaps){
                    // Survey and test answers are built from the whole answer map.
                    answers.add(new Answer((LinkedTreeMap<String, Object>) obj));
                }
            } else {
                for(Object odgovor: answerMaps){
                    LinkedTreeMap<String, Object> pollAnswer = (LinkedTreeMap<String, Object>) odgovor;
                    // Poll answers are read field by field. Gson stores untyped JSON numbers as
                    // Double, so the ids are unboxed as Double and cast to int.
                    answers.add(new Answer((int) ((Double) pollAnswer.get("id")).doubleValue(),
                            (int) ((Double) pollAnswer.get("anketa_pitanje_id")).doubleValue(),
                            (String) pollAnswer.get("vrijednost_prikaz"), true));
                }
            }

            question.setAnswers(answers);
            myQuestions.add(question);
        }

        // Only the answers within each question are shuffled, so their display order changes on
        // every load while the question order stays fixed.
        for(Question q : myQuestions){
            Collections.shuffle(q.answers);
        }

        // Stored before setupAdapter, which reads survey.questions. Video surveys stop here and
        // get their adapter in onCompletion.
        activity.survey.questions = myQuestions;
        if(activity.survey.type == 3 || activity.isPoll){

            activity.setupAdapter(null, activity.survey.sortLevel);

            AppUtils.fadeView(activity.videoPlayer, View.INVISIBLE, 0.0f, 300);
            AppUtils.fadeView(activity.listView, View.VISIBLE, 1.0f, 300);
            AppUtils.fadeView(activity.customActionBar, View.VISIBLE, 1.0f, 300);

            if(!activity.isPoll) {
                // Scaled by 1000 for the timer, which ticks every 1000. A durationMinutes of 90 gives
                // 90000.
                int originalTime = (int) (activity.survey.durationMinutes * 1000);

                activity.timerView.setVisibility(View.VISIBLE);
                // The countdown starts only for type 3 tests. Polls have no time limit.
                new TestCountdownTimer(activity, originalTime, 1000).start();
            }

        }
    }


    /**
     * Called with the grading result after answers are submitted. A pass leaves the screen. A
     * failure locks the questions answered right, moves them to the end and starts a countdown
     * before the retry.
     */
    public static void advance(VideoQuestionsActivity activity, boolean allCorrect, LinkedList incorrectQuestions,
                                                                LinkedList<LinkedList<Boolean>> selections) {
        // A pass goes to the first that applies: the NPS screen if it is enabled, not shown before
        // the education and not done; then the rating dialog if rating is enabled and not done;
        // otherwise the splash screen with the score.
        if(allCorrect) {
            AppUtils.fadeView(activity.listView, View.INVISIBLE, 0.0f, 50);
            AppUtils.fadeView(activity.customActionBar, View.INVISIBLE, 0.0f, 50);
            Intent intent;
            if(activity.survey.npsEnabled && !activity.survey.npsShowBeforeEducation && !activity.survey.npsDone) {
                intent = new Intent(activity, NpsMarkActivity.class);
                // The NPS screen gets both the id and the whole survey, so it can continue from
                // where this screen ends.
                intent.putExtra("anketa_id", activity.survey.surveyId);
                intent.putExtra("ANKETA", activity.survey);
            } else if(activity.survey.ratingEnabled && !activity.survey.ratingDone){
                String message;
                if(activity.isPoll) {
                    message = activity.getString(R.string.rate_poll_desc);
                } else {
                    message = activity.getString(R.string.rate_education_desc);
                }
                activity.showRatingDialog(message);
                // The activity stays open for the rating dialog. onPositiveButtonClicked and
                // VideoRatingCallback finish it later.
                return;
            } else {
                intent = new Intent(activity, SplashScreensActivity.class);
                // is_test is true only for type 3 items.
                intent.putExtra("is_test", activity.survey.type == 3);
                intent.putExtra("score", decimalFormat.format((1 - ((double) incorrectQuestions.size())/selections.size()) * 100.0));
            }
            activity.startActivity(intent);

            activity.finish();

        } else {
            // sortLevel also feeds maxWrong below, and onCompletion uses it to tell a replay from
            // the first viewing.
            activity.survey.sortLevel++;
            // Marks the wrongly answered questions before sortQuestions reorders the list.
            // sortQuestions returns selections realigned to the new question order.
            activity.survey.markSkipped(incorrectQuestions);

            LinkedList<LinkedList<Boolean>> newselections = activity.survey.sortQuestions(selections);

            // The adapter's limit now follows the raised sortLevel. For example, after a second
            // failure both equal 2.
            activity.getQuestionAdapter().maxWrong = activity.survey.sortLevel;

            // set questions
            activity.getQuestionAdapter().questions = activity.survey.questions;
            activity.getQuestionAdapter().notifyDataSetChanged();
            // set selections to new ones
            activity.getQuestionAdapter().selections = newselections;
            activity.getQuestionAdapter().notifyDataSetChanged();

            // Trigger contdown
            VideoRestartCallback videoRestartCallback = new VideoRestartCallback(activity);
            // The wait is 3 seconds for each question still wrong, plus 1 second. With 2 wrong the
            // timer runs for 7000 ms, ticking every 1000 ms.
            int newTime = activity.survey.findIncorrect(activity.getQuestionAdapter().selections).size()*3*1000 + 1000;

            activity.timerView.setVisibility(View.VISIBLE);
            // The list is disabled for the duration of the countdown. RetryCountdownTimer is given
            // VideoRestartCallback to run afterwards.
            activity.getQuestionAdapter().setEnabled(false, false);
            new RetryCountdownTimer(activity, newTime, 1000, videoRestartCallback).start();
        }

    }


}
