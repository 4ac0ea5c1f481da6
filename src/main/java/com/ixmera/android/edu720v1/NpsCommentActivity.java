/*
 * Collects the written comment for an NPS mark chosen earlier, which arrives with the survey as
 * "current_mark" and "ANKETA". onCreate shows the description text for the mark's range. As the
 * user types, updateProgress counts words and drives a coloured progress bar and label. Save
 * checks the comment and the mark, then posts anketa_id, nps_mark and nps_description with the
 * stored token to SurveyApi, and NpsCommentCallback handles the reply. On success, onSubmitSuccess
 * calls openNextScreen. Back returns to NpsMarkActivity with the survey, the mark and the current
 * text.
 */
package com.ixmera.android.edu720v1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixmera.android.edu720v1.font.RobotoTextView;
import com.sasank.roundedhorizontalprogress.ProgressBarAnimation;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import app.edu.common.core.BaseActivity;
import app.listeners.NpsCommentCallback;
import app.network.api.SurveyApi;
import app.network.api.UserApi;
import app.survey.model.Education;
import app.ui.dialog.AppUtils;

import java.util.HashMap;

public class NpsCommentActivity extends BaseActivity {

    public Education survey;
    public RoundedHorizontalProgressBar progressBar;
    public RobotoTextView progressLabel;
    public RobotoTextView rangeTextView;
    public EditText commentEditText;
    public Button saveButton;
    /**
     * -1 when the "current_mark" extra is absent; save rejects that value.
     */
    public int npsMark;
    /**
     * Last text seen by the watcher, written back into the field on a configuration change.
     */
    public String comment;
    /**
     * Percent values that the bar animation runs between, from previousProgress to
     * currentProgress.
     */
    public int currentProgress;
    public int previousProgress;
    public ProgressDialog progressDialog;

    public final void openNextScreen() {
        Intent intent = null;
        // When the NPS comes before the education, source picks the question screen: 1 opens
        // video, 2 opens PDF, any other value opens video. Otherwise the splash screens open.
        if (survey.npsShowBeforeEducation) {
            switch (survey.source) {
                case 1: intent = new Intent(this, VideoQuestionsActivity.class);
                    break;
                case 2: intent = new Intent(this, PdfQuestionsActivity.class);
                    break;
                default: intent = new Intent(this, VideoQuestionsActivity.class);
                    break;
            }
            intent.putExtra("ANKETA", survey);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SplashScreensActivity.class));
        }

        // progressDialog is assigned only by the save click, so this must follow a submit.
        progressDialog.dismiss();
        finish();
    }

    public final void updateProgress() {
        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);

        // Splitting on non-word runs turns an empty text into [""], which the next line counts as
        // zero words. Leading punctuation or spaces produce an empty first element that is
        // counted, e.g. " hi" gives 2.
        String[] wordsArray = commentEditText.getText().toString().split("\\W+");
        int wordsCount = (wordsArray.length == 1 && wordsArray[0].length() == 0) ? 0 : wordsArray.length;

        // wordsCount / 2 is integer division: 5 words give 2 * 25 = 50 and 7 give 75. Eight or
        // more words exceed 100 and are capped below, so the result is always 1, 25, 50, 75 or
        // 100.
        int percentageProgress = (int) Math.floor(wordsCount / 2) * 25;

        if (percentageProgress > 100) {
            percentageProgress = 100;
        }

        // 0 or 1 word yields 0, which is raised to 1, so an empty comment still lands in the
        // lowest band.
        if (percentageProgress < 1) {
            percentageProgress = 1;
        }

        int grayBarColor = getResources().getColor(R.color.login_bg_color);
        // The old value is saved before being overwritten, so the animation starts from it.
        previousProgress = currentProgress;
        currentProgress = percentageProgress;

        if (progressBar.getVisibility() == View.GONE)
            progressBar.setVisibility(View.VISIBLE);

        if (progressLabel.getVisibility() == View.GONE)
            progressLabel.setVisibility(View.VISIBLE);

        // Bands by word count: 0 to 3 words are red, 4 to 5 orange, 6 to 7 light green, and 8 or
        // more green. A non-empty survey label overrides the built-in string for each band.
        if (percentageProgress >= 0 && percentageProgress <= 25) {
            progressBar.setProgressColors(grayBarColor, getResources().getColor(R.color.progress_red_color));

            if (!survey.npsProgressLow.equals("")){
                progressLabel.setText(survey.npsProgressLow);
            } else {
                progressLabel.setText(getResources().getString(R.string.nps_comment_very_weak));
            }

            progressLabel.setTextColor(getResources().getColor(R.color.progress_red_color));
        } else if (percentageProgress > 25 && percentageProgress <= 50) {
            progressBar.setProgressColors(grayBarColor, getResources().getColor(R.color.progress_orange_color));

            if (!survey.npsProgressMidLow.equals("")){
                progressLabel.setText(survey.npsProgressMidLow);
            } else {
                progressLabel.setText(getResources().getString(R.string.nps_comment_weak));
            }

            progressLabel.setTextColor(getResources().getColor(R.color.progress_orange_color));
        } else if (percentageProgress > 50 && percentageProgress <= 75) {
            progressBar.setProgressColors(grayBarColor, getResources().getColor(R.color.progress_light_green_color));

            if (!survey.npsProgressMidHigh.equals("")){
                progressLabel.setText(survey.npsProgressMidHigh);
            } else {
                progressLabel.setText(getResources().getString(R.string.nps_comment_ok));
            }

            progressLabel.setTextColor(getResources().getColor(R.color.progress_light_green_color));
        } else if (percentageProgress > 75 && percentageProgress <= 100) {
            progressBar.setProgressColors(grayBarColor, getResources().getColor(R.color.progress_green_color));

            if (!survey.npsProgressHigh.equals("")){
                progressLabel.setText(survey.npsProgressHigh);
            } else {
                progressLabel.setText(getResources().getString(R.string.nps_comment_good));
            }

            progressLabel.setTextColor(getResources().getColor(R.color.progress_green_color));
        }

        // Animates only when the band value changes; typing a third word keeps 25 and starts no
        // animation.
        if (percentageProgress != previousProgress) {
            ProgressBarAnimation progressAnimation = new ProgressBarAnimation(
                    progressBar, previousProgress, percentageProgress);
            progressAnimation.setDuration(500);
            progressBar.startAnimation(progressAnimation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nps_comment);

        rangeTextView = findViewById(R.id.npsMarkRangeTextView);
        commentEditText = findViewById(R.id.commentEditText);
        saveButton = findViewById(R.id.saveNpsButton);
        progressBar = findViewById(R.id.progressBar);
        progressLabel = findViewById(R.id.progressLabelTextView);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment of only whitespace counts as missing; this check runs before the mark
                // check.
                if (commentEditText.getText().toString().trim().equals("")) { //Required Comment
                    AppUtils.showWarningDialog(getResources().getString(R.string.edu_error),
                            getResources().getString(R.string.nps_comment_required), NpsCommentActivity.this);
                } else if (npsMark == -1) {
                    AppUtils.showWarningDialog(getResources().getString(R.string.edu_error),
                            getResources().getString(R.string.nps_mark_required), NpsCommentActivity.this);
                } else {
                    String token = (String) AppUtils.getPreference("USER_TOKEN", NpsCommentActivity.this);

                    SurveyApi surveyApi = RobotoTextView.ApiClient.getRetrofit().
                            create(SurveyApi.class);
                    UserApi userApi = RobotoTextView.ApiClient.getRetrofit().
                            create(UserApi.class);

                    HashMap<String, Object> params = new HashMap<>();
                    // The same params map is also handed to NpsCommentCallback along with both
                    // APIs.
                    params.put("anketa_id", survey.surveyId);
                    params.put("nps_mark", npsMark);
                    params.put("nps_description", commentEditText.getText().toString());

                    // Stored in the field so openNextScreen can dismiss it after a successful
                    // submit.
                    progressDialog = AppUtils.toggleProgressDialog(progressDialog, true, NpsCommentActivity.this);

                    surveyApi.submitNps(token, params).enqueue(new NpsCommentCallback(NpsCommentActivity.this, userApi, surveyApi, params));
                }
            }
        });

        Intent intent = getIntent();
        // survey is set after the click listener is registered, but the listener reads it only
        // when clicked.
        survey = (Education) intent.getSerializableExtra("ANKETA");
        npsMark = intent.getIntExtra("current_mark", -1);

        String rangeText = "";
        // Ranges 0 to 6, 7 to 8 and 9 to 10 choose the description; any other mark, such as -1,
        // leaves the text empty.
        if (npsMark >= 0 && npsMark <= 6) {
            rangeText = survey.npsDescriptionLow;
        } else if (npsMark >= 7 && npsMark <= 8) {
            rangeText = survey.npsDescriptionMid;
        } else if (npsMark >= 9 && npsMark <= 10) {
            rangeText = survey.npsDescriptionHigh;
        }
        rangeTextView.setText(rangeText);

        // Registered before the comment is restored, so the setText below already fires
        // afterTextChanged. The explicit updateProgress then sees previous equal to current and
        // does not animate again.
        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                comment = editable.toString();
                updateProgress();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
            }
        });

        // Restores text carried back from the mark screen, so a comment survives a round trip
        // through it.
        if (intent.getStringExtra("comment") != null && !intent.getStringExtra("comment").equals("")) {
            commentEditText.setText(intent.getStringExtra("comment"));
            updateProgress();
        }

        finishSetup();
    }

    public static void onSubmitSuccess(NpsCommentActivity activity, HashMap data) {
        activity.openNextScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Setting the text fires the watcher again, which recomputes the progress for the restored
        // comment.
        commentEditText.setText(comment);
    }

    @Override
    public void onBackPressed() {
        // Passes the survey, mark and current text to NpsMarkActivity, using the same extra names
        // this screen reads in onCreate.
        Intent intent = new Intent(this, NpsMarkActivity.class);
        intent.putExtra("ANKETA", survey);
        intent.putExtra("current_mark", npsMark);
        intent.putExtra("comment", commentEditText.getText().toString());
        startActivity(intent);
        finish();
    }
}
