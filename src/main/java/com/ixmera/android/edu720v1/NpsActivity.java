/*
 * Lets the user pick an NPS mark from 0 to 10 and optionally comment on it. onCreate reads the
 * survey and its id from the intent, fills the heading, description and comment hint from the
 * survey when its strings are non-empty, and wires up the eleven circle buttons. Mark clicks,
 * submit and the keyboard-hiding touch go to separate listener classes, which receive this
 * activity and work on its public fields. Both a successful submit and the back key go to
 * HomeActivity and close this screen.
 */
package com.ixmera.android.edu720v1;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import at.markushi.ui.CircleButton;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.edu.common.core.BaseActivity;
import app.listeners.HideKeyboardTouchListener;
import app.listeners.NpsMarkClickListener;
import app.listeners.NpsSubmitClickListener;
import app.survey.model.Education;

import java.util.HashMap;
import java.util.LinkedList;

public class NpsActivity extends BaseActivity {

    public Education survey;
    public LinkedList<CircleButton> markButtons = new LinkedList<>();
    /**
     * Starts at -1, outside the 0 to 10 range the mark buttons are tagged with.
     */
    public int currentMark = -1;
    public RobotoTextView markDescriptionView;
    public RobotoTextView mainTextView;
    public RobotoTextView subTextView;
    public Button submitButton;
    public EditText commentEditText;
    public LinearLayout mainLayout;
    public ProgressDialog progressDialog;
    /**
     * Taken from a double extra and truncated to int; it stays -1 when the extra is absent.
     */
    public int anketaId = -1;

    /**
     * Does nothing when no view holds focus.
     */
    public static void hideKeyboard(NpsActivity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nps);

        markDescriptionView = findViewById(R.id.markDescriptionTextView);
        mainTextView = findViewById(R.id.mainTextTextView);
        subTextView = findViewById(R.id.subTextTextView);
        submitButton = findViewById(R.id.submitButton);
        commentEditText = findViewById(R.id.commentEditText);
        mainLayout = findViewById(R.id.mainLinearLayout);
        mainLayout.requestFocus();

        // getDoubleExtra returns the default -1 if "anketa_id" was stored with a type other than
        // double.
        anketaId = (int) getIntent().getDoubleExtra("anketa_id", -1);
        // survey and its npsText, npsDescription and npsCommentPlaceholder must be non-null, or
        // the equals checks below throw.
        survey = (Education) getIntent().getSerializableExtra("ANKETA");

        if (!survey.npsText.equals("")) {
            mainTextView.setText(survey.npsText);
        }

        if (!survey.npsDescription.equals("")) {
            subTextView.setText(survey.npsDescription);
        }

        String hint;
        if (!survey.npsCommentPlaceholder.equals("")) {
            hint = survey.npsCommentPlaceholder;
        } else {
            // Built-in placeholder, used when the survey supplies an empty one.
            hint = "Komentar...";
        }
        commentEditText.setHint(hint);

        // Looks up the views nps_0 to nps_10 by resource name; a missing id gives a null button
        // and setTag throws.
        for (int i = 0; i < 11; i++) {
            String markId = "nps_" + i;
            CircleButton markCircleButton = findViewById(getResources().
                    getIdentifier(markId, "id", getPackageName()));

            // The tag carries the mark value 0 to 10 for the shared click listener.
            markCircleButton.setTag(i);
            markCircleButton.setOnClickListener(new NpsMarkClickListener(this));
            markButtons.add(markCircleButton);
        }

        mainLayout.setOnTouchListener(new HideKeyboardTouchListener(this));

        submitButton.setOnClickListener(new NpsSubmitClickListener(this));
    }

    /**
     * The response data is not used; success only leads home.
     */
    public static void onSubmitSuccess(NpsActivity activity, HashMap data) {
        activity.goHome();
    }

    public final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
}
