/*
 * Runs one education session: a pager of PDF slides that the user pages through, then a list of
 * questions whose answers are checked and submitted to the survey API. onCreate takes the
 * Education from the intent, registers this activity as the pager's page listener and requests the
 * question data, which populateQuestions turns into Question objects on survey. onPageScrolled
 * swaps the pager for the question list once the last slide has settled, and the submit button
 * posts the selections. onAnswersSaved then either leaves the screen for the NPS screen, the
 * rating dialog or the splash screen, or it resorts the questions and starts a retry countdown.
 * The rating path runs through onPositiveButtonClicked and ends in finishToSplash.
 */
package com.ixmera.android.edu720v1;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.internal.LinkedTreeMap;
import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.ixmera.android.edu720v1.utilities.PreventableSwipeViewPager;
import com.nhaarman.listviewanimations.appearance.AnimationAdapter;
import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import app.listeners.PdfQuestionsResetAction;
import app.listeners.PdfRetryCountdownTimer;
import app.listeners.PdfAnswersCallback;
import app.ui.adapters.PdfPagerAdapter;
import app.ui.adapters.QuestionAdapter;
import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.listeners.ActionCallback;
import app.survey.model.Answer;
import app.survey.model.Education;
import app.survey.model.Question;
import app.ui.dialog.AppUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import retrofit2.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PdfQuestionsActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, RatingDialogListener {

    /**
     * Survey model object.
     */
    public Education survey;

    /**
     * Index of the last selected page.
     */
    public int currentPage = 0;

    /**
     * UI elements.
     */
    public RelativeLayout actionBarLayout;
    public StickyListHeadersListView questionList;
    public PreventableSwipeViewPager pager;
    public RobotoTextView submitButton;
    public RobotoTextView cancelButton;
    public ProgressDialog progressDialog;
    public RobotoTextView timerView;

    /**
     * Counts scroll events that settle on the last page of the view pager.
     * The pager is hidden on the second of those events.
     */
    public int pageChangeCount = 0;
    /**
     * Set once, when the pager is hidden. After that, onPageScrolled() no longer repeats the reveal
     * and onPageSelected() no longer blocks moving back.
     */
    public boolean lastPageReached = false;

    /**
     * Reads the "pitanjaOdgovori" map from the response body. Each key becomes a Question built
     * from survey.surveyId and that key, holding one Answer per map in its list. Questions keep
     * the key order of the map, but each question's answers are shuffled afterwards, so their
     * order changes from load to load. The result replaces survey.questions outright.
     */
    public static void populateQuestions(PdfQuestionsActivity activity, Response<HashMap<String, Object>> response) {
        // The casts expect the shape Gson produces: a LinkedTreeMap from question key to an
        // ArrayList of LinkedTreeMap answer entries.
        LinkedTreeMap answersByQuestion = (LinkedTreeMap) response.body().get("pitanjaOdgovori");

        Question question;
        LinkedList<Question> questions = new LinkedList<>();

        for (String questionName : (Set<String>)answersByQuestion.keySet()) {
            question = new Question((int) activity.survey.surveyId, questionName);

            ArrayList<LinkedTreeMap> answerList = (ArrayList<LinkedTreeMap>)answersByQuestion.get(questionName);
            LinkedList<Answer> answers = new LinkedList<>();

            for (LinkedTreeMap answersSource : answerList) {
                answers.add(new Answer(answersSource));
            }
            question.setAnswers(answers);
            questions.add(question);
        }

        // Shuffling runs only after every Answer list is built, so it reorders only within each
        // question and never across questions.
        for (Question q : questions) {
            Collections.shuffle(q.answers);
        }

        activity.survey.questions = questions;
    }

    /**
     * Its parameters match what the submit handler passes to PdfAnswersCallback: the correctness
     * flag, the indices that findIncorrect reported wrong, and the submitted selections.
     */
    @SuppressWarnings("unchecked")
    public static void onAnswersSaved(PdfQuestionsActivity activity, boolean allCorrect, LinkedList tries, LinkedList results) {
        if (allCorrect) {
            // leave the questions screen
            AppUtils.fadeView(activity.questionList, View.INVISIBLE, 0.0F, 50);
            AppUtils.fadeView(activity.actionBarLayout, View.INVISIBLE, 0.0F, 50);

            Intent intent;

            // NPS takes priority when it is enabled, not yet done and not set to run before the
            // education. Rating is considered only when that branch is not taken.
            if (activity.survey.npsEnabled && !activity.survey.npsDone && !activity.survey.npsShowBeforeEducation) {
                intent = new Intent(activity, NpsMarkActivity.class);
                intent.putExtra("anketa_id", activity.survey.surveyId);
                intent.putExtra("ANKETA", activity.survey);
            }
            else if (activity.survey.ratingEnabled && !activity.survey.ratingDone) {
                activity.showRatingDialog(activity.getString(R.string.rate_education_desc));

                // The activity stays open under the rating dialog, and onPositiveButtonClicked()
                // takes over from here, so it must not finish yet.
                return;
            }
            else {
                intent = new Intent(activity, SplashScreensActivity.class);
            }

            // finish() takes this activity off the back stack, so back from the next screen does
            // not land on the finished questions.
            activity.startActivity(intent);
            activity.finish();
        }
        else {
            // not all were right
            // update survey model object levels
            activity.survey.sortLevel++;
            // The wrong indices from this round are handed to the model before sortQuestions
            // reorders the questions.
            activity.survey.markSkipped(tries);

            // sort answers
            LinkedList<LinkedList<Boolean>> selections = activity.survey.sortQuestions(results);

            // update adapter
            activity.getQuestionAdapter().maxWrong = activity.survey.sortLevel;
            activity.getQuestionAdapter().questions = activity.survey.questions;
            activity.getQuestionAdapter().notifyDataSetChanged();
            // The selections are swapped for the list that sortQuestions returned for the resorted
            // questions, and the list is then redrawn a second time.
            activity.getQuestionAdapter().selections = selections;
            activity.getQuestionAdapter().notifyDataSetChanged();

            // reinitialize timer for 3 seconds for every wrong answer
            PdfQuestionsResetAction resetListener = new PdfQuestionsResetAction(activity);
            // The wrong count is taken again from the adapter's new selections, not from tries.
            int wrongs = activity.survey.findIncorrect(activity.getQuestionAdapter().selections).size();
            // Two wrong answers give 2 * 3 * 1000 + 1000 = 7000 ms, which is seven one-second
            // ticks. Zero wrong answers still give 1000 ms.
            int totalTimeCountInMilliseconds = wrongs * 3 * 1000 + 1000;    // plus one second

            // make timer visible and disable question adapter
            activity.timerView.setVisibility(View.VISIBLE);
            // The list stays disabled while the countdown runs, and PdfQuestionsResetAction
            // receives the activity to act on when the countdown finishes.
            activity.getQuestionAdapter().setEnabled(false, false);

            // send to timer
            PdfRetryCountdownTimer timer = new PdfRetryCountdownTimer(activity, totalTimeCountInMilliseconds,
                    1000L, resetListener);
            timer.start();
        }
    }

    /**
     * Unwraps the two decorator layers that onPageScrolled() puts around the QuestionAdapter. The
     * casts match only that nesting, so this is only usable after onPageScrolled() has set the
     * adapter.
     */
    public final QuestionAdapter getQuestionAdapter() {
        StickyListHeadersAdapterDecorator animationAdapter = (StickyListHeadersAdapterDecorator)questionList.getAdapter();
        AlphaInAnimationAdapter delegate = (AlphaInAnimationAdapter)animationAdapter.mDecoratedBaseAdapter;

        return (QuestionAdapter)delegate.mDecoratedBaseAdapter;
    }

    /**
     * Static access to the question adapter.
     */
    public static QuestionAdapter adapterOf(PdfQuestionsActivity activity) {
        return activity.getQuestionAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUi();

        setContentView(R.layout.activity_questions_pdf);

        // "ANKETA" is also the key used to pass the survey on to NpsMarkActivity.
        survey = (Education) getIntent().getSerializableExtra("ANKETA");

        // UI references
        actionBarLayout = findViewById(R.id.custom_action_bar);
        // Stays hidden while the slides show, until onPageScrolled fades it in.
        actionBarLayout.setVisibility(View.INVISIBLE);

        // task bar
        cancelButton = findViewById(R.id.list_cancel);

        // task bar button click listener
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = PdfQuestionsActivity.this;

                // make cancel on confirmation
                ActionCallback dialogOk = new ActionCallback() {
                    @Override
                    public void onAction() {
                        Intent intent = new Intent(PdfQuestionsActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                };

                ActionCallback dialogCancel = new ActionCallback() {
                    @Override
                    public void onAction() {

                    }
                };

                AppUtils.showConfirmDialog(context, dialogOk, dialogCancel);
            }
        });

        submitButton = findViewById(R.id.list_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if all questions answered
                QuestionAdapter adapter = getQuestionAdapter();

                // Returns before anything is disabled, so an incomplete answer set leaves both
                // buttons usable.
                if (!adapter.allAnswered()) {
                    AppUtils.showWarningDialog(getResources().getString(R.string.edu_error),
                            getResources().getString(R.string.education_not_answered),
                            PdfQuestionsActivity.this);

                    return;
                }

                // disable buttons
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                cancelButton.setClickable(false);
                cancelButton.setEnabled(false);

                System.out.println("CLICKED");

                // check if all are correct
                LinkedList<LinkedList<Boolean>> selections = getQuestionAdapter().selections;
                // Both buttons are now disabled. Correctness and wrong indices are worked out on
                // the device from the same selections that buildPayload sends, and all three go to
                // PdfAnswersCallback.
                boolean allCorrect = survey.allCorrect(selections);
                LinkedList<Integer> tries = survey.findIncorrect(selections);

                // temporary disable all wrongs
                getQuestionAdapter().answered = false;
                getQuestionAdapter().notifyDataSetChanged();

                // submit answers
                String token = (String)AppUtils.getPreference("USER_TOKEN", PdfQuestionsActivity.this);

                SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
                UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

                // The progress dialog appears before the call is queued. PdfAnswersCallback also
                // receives userApi and the token alongside the surveyApi it was created with.
                progressDialog = AppUtils.toggleProgressDialog(progressDialog,
                        true, PdfQuestionsActivity.this);
                surveyApi.submitClick(token, survey.buildPayload(selections)).enqueue(new PdfAnswersCallback(PdfQuestionsActivity.this, allCorrect, tries, selections, userApi, token, surveyApi));
            };
        });

        // stopwatch
        timerView = findViewById(R.id.timerTextView);

        // pdf slides
        PdfPagerAdapter adapter = new PdfPagerAdapter(this, survey.slides);
        pager = findViewById(R.id.pdfPager);
        pager.setAdapter(adapter);

        // register as page change listener
        if (pager.mOnPageChangeListeners == null) {
            pager.mOnPageChangeListeners = new ArrayList<>();
        }
        pager.mOnPageChangeListeners.add(this);
        // The pager gets the reverse-slide flag, and onPageSelected also enforces it by snapping
        // back.
        pager.setCanSlideReverse(survey.canSlideReverse);

        // questions
        questionList = findViewById(R.id.activity_stickylistheaders_listview_one);
        String token = (String)AppUtils.getPreference("USER_TOKEN", this);

        SurveyApi service = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

        // Question data loads in the background while the slides are shown.
        // PdfQuestionsLoadCallback gets the activity, the APIs and the token.
        service.getSurveyAnswers(token, (int)survey.surveyId).enqueue(new PdfQuestionsLoadCallback(PdfQuestionsActivity.this, userApi, token, service));
    }

    /**
     * With four slides, the first event at position 3 with offset 0 sets pageChangeCount to 1, and
     * the next such event in a row hides the pager. Any event elsewhere, or partway through a
     * scroll, resets the count to 0. With no slides, size() - 1 is -1, so no position matches.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == (survey.slides.size() - 1) && positionOffset == 0 && !lastPageReached) {
            if (pageChangeCount != 0) {
                // hide pager
                lastPageReached = true;
                pager.setVisibility(View.GONE);

                // show other two elements (questions and action bar)
                AppUtils.fadeView(questionList, View.VISIBLE, 1.0F, 300);
                AppUtils.fadeView(actionBarLayout, View.VISIBLE, 1.0F, 300);

                // A sortLevel of 0 means the first round, so the decorated adapter chain is built
                // here. Otherwise only the buttons are re-enabled.
                if (survey.sortLevel == 0) {
                    questionList.setBackgroundResource(R.color.home_upper_color);
                    QuestionAdapter adapter = new QuestionAdapter(PdfQuestionsActivity.this, survey.questions, null, survey.sortLevel);

                    // wrap the question adapter in animated decorators
                    AnimationAdapter delegate = new AlphaInAnimationAdapter(adapter);

                    StickyListHeadersAdapterDecorator animationAdapter = new StickyListHeadersAdapterDecorator(delegate);
                    animationAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(questionList));

                    // The alpha layer waits 450 ms before animating and the sticky decorator waits
                    // 100 ms.
                    delegate.mViewAnimator.mInitialDelayMillis = 450;
                    animationAdapter.mViewAnimator.mInitialDelayMillis = 100;

                    // Set the animation adapter to the ListView
                    questionList.setAdapter(animationAdapter);
                }
                else {
                    submitButton.setClickable(true);
                    submitButton.setEnabled(true);
                    cancelButton.setClickable(true);
                    cancelButton.setEnabled(true);
                }
            }

            pageChangeCount++;
        }
        else {
            pageChangeCount = 0;
        }
    }

    /**
     * When reverse sliding is off and the questions are not yet shown, choosing an earlier page
     * snaps back: with currentPage 2, swiping to page 1 calls setCurrentItem(2). Once
     * lastPageReached is set, every position is accepted and recorded.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("TEST", "View pager page: " + String.valueOf(position));

        if (!survey.canSlideReverse && (position < currentPage) && !lastPageReached) {
            pager.setCurrentItem(currentPage);
        }
        else {
            currentPage = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * Dismisses progressDialog, so it relies on onPositiveButtonClicked() having created it first.
     */
    public final void finishToSplash() {
        Intent intent = new Intent(PdfQuestionsActivity.this, SplashScreensActivity.class);
        startActivity(intent);
        // progressDialog is dismissed after startActivity and before finish().
        progressDialog.dismiss();
        finish();
    }

    /**
     * Rating and comment processing.
     */

    public final void showRatingDialog(String description) {
        // Serves both the first prompt and the re-prompt after a zero rating, with only the
        // description differing. The dialog cannot be cancelled or closed by touching outside.
        // Only the positive button has real text: the negative and neutral buttons get a single
        // space, and their handlers below do nothing.
        AppRatingDialog.Builder builder = new AppRatingDialog.Builder();
        builder.setCancelable(false);
        builder.setPositiveButtonText(getString(R.string.rate_education_submit));
        builder.setNegativeButtonText(" ");
        builder.setNeutralButtonText(" ");
        builder.setDefaultRating(0);
        builder.setNumberOfStars(5);
        builder.setTitle(survey.name);
        builder.setDescription(description);

        // Colours and comment input are set straight on the builder's data fields.
        AppRatingDialog.Builder.Data data = builder.data;
        data.commentInputEnabled = true;
        data.starColorResId = R.color.material_yellow_500;
        data.noteDescriptionTextColorResId = R.color.material_blue_500;
        data.titleTextColorResId = R.color.material_blue_500;
        data.descriptionTextColorResId = R.color.material_blue_500;

        builder.setHint(getString(R.string.rate_education_comment_placeholder));

        AppRatingDialog.Builder.Data commentData = builder.data;
        commentData.commentTextColorResId = R.color.material_blue_500;
        commentData.commentBackgroundColorResId = R.color.material_grey_300;
        commentData.windowAnimationResId = R.style.RatingDialogAnimation;

        builder.setCanceledOnTouchOutside(false);
        builder.create(this).show();
    }

    /**
     * The saved map is not used. Saving a rating always ends in finishToSplash.
     */
    public static void onRatingSaved(PdfQuestionsActivity activity, HashMap map) {
        activity.finishToSplash();
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onNeutralButtonClicked() {

    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        // The default rating is 0, so 0 means no star was picked. The dialog reopens with the
        // rating-required message and nothing is sent.
        if (rating == 0) {
            showRatingDialog(getString(R.string.rate_education_rating_required));
            return;
        }

        String token = (String) AppUtils.getPreference("USER_TOKEN", PdfQuestionsActivity.this);

        SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().create(SurveyApi.class);
        UserApi userApi = RobotoTextView.ApiClient.getRetrofit().create(UserApi.class);

        // PdfRatingCallback keeps this payload so it can be sent again after a token refresh.
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("anketa_id", survey.surveyId);
        payload.put("education_rating", rating);
        payload.put("comment", comment);

        // Creates the progressDialog that finishToSplash later dismisses.
        progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, this);

        surveyApi.submitRating(token, payload).enqueue(new PdfRatingCallback(PdfQuestionsActivity.this, userApi, surveyApi, payload));
    }

    public final void hideSystemUi() {
        // Hide status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null ) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes at once, without the confirmation that back and cancel require.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Context context = PdfQuestionsActivity.this;

        // make cancel on confirmation
        ActionCallback dialogOk = new ActionCallback() {
            @Override
            public void onAction() {
                Intent intent = new Intent(PdfQuestionsActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }
        };

        ActionCallback dialogCancel = new ActionCallback() {
            @Override
            public void onAction() {

            }
        };

        AppUtils.showConfirmDialog(context, dialogOk, dialogCancel);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // With no stored language, the button texts are left as they are. Only the two button
        // labels are refreshed from the returned Resources.
        Object lang = AppUtils.getPreference("APP_LANGUAGE_KEY", this);

        if (lang != null) {
            Resources resource =  AppUtils.setAppLanguage(this, lang.toString());

            cancelButton.setText(resource.getString(R.string.education_cancel));
            submitButton.setText(resource.getString(R.string.education_done));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
