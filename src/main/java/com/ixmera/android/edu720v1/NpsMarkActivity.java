/*
 * Shows a 0 to 10 rating screen for a survey passed in the intent, with eleven round buttons that
 * each draw their own number. onCreate fills the prompt texts from the survey, builds each
 * button's drawable, tags the button with its mark and gives it a selection listener. Touches on
 * the main layout and the continue button go to two more listeners. Each listener is handed this
 * activity, so it can reach the public fields. When the intent also carries a previous mark, that
 * mark's label is shown and its button is coloured green.
 */
package com.ixmera.android.edu720v1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import at.markushi.ui.CircleButton;

import com.ixmera.android.edu720v1.font.RobotoTextView;

import app.edu.common.core.BaseActivity;
import app.listeners.NpsMarkSelectListener;
import app.listeners.NpsMarkNextListener;
import app.listeners.NpsMarkTouchListener;
import app.survey.model.Education;
import app.edu.client.core.ui.NpsMarkDrawable;

import java.util.LinkedList;

public class NpsMarkActivity extends BaseActivity
{
    public RobotoTextView subTextView;
    public RobotoTextView mainTextView;
    
    public RobotoTextView markDescriptionView;

    /**
     * Filled in onCreate in order, so the button at index i is the one for mark i.
     */
    public LinkedList<CircleButton> markButtons;
    public LinearLayout mainLayout;
    public Button continueButton;

    /**
     * -1 means no mark is chosen yet. It is replaced from the intent when a previous mark is
     * restored.
     */
    public int currentMark;

    public Education survey;

    public NpsMarkActivity()
    {
        super();
        markButtons = new LinkedList<CircleButton>();
        currentMark = -1;
    }

    /**
     * Does nothing when there is no input manager or no focused view.
     */
    public static void hideKeyboard(NpsMarkActivity activity)
    {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Shows the label of the first rating option whose rating equals mark, making the view visible
     * first if it was gone. With no match, for example mark -1, the view shows an empty string.
     */
    public final void showMarkDescription(int mark)
    {
        if (markDescriptionView.getVisibility() == View.GONE)
            markDescriptionView.setVisibility(View.VISIBLE);

        String markText = "";
        for (int i = 0; i < this.survey.ratingOptions.size(); i++)
        {
            if (this.survey.ratingOptions.get(i).rating == mark)
            {
                markText = this.survey.ratingOptions.get(i).label;
                break;
            }
        }

        markDescriptionView.setText(markText);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not return to the caller: it starts HomeActivity and finishes this screen.
        Intent home = new Intent(NpsMarkActivity.this, HomeActivity.class);
        startActivity(home);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_nps_mark);

        markDescriptionView = findViewById(R.id.markDescriptionTextView);
        subTextView = findViewById(R.id.subTextTextView);
        mainTextView = findViewById(R.id.mainTextTextView);
        continueButton = findViewById(R.id.continueButton);
        mainLayout = findViewById(R.id.mainLinearLayout);
        mainLayout.requestFocus();
        // The intent must carry the survey under this key, because every step below reads it.
        survey = (Education) getIntent().getSerializableExtra("ANKETA");

        // An empty text keeps whatever the layout already shows.
        if(!survey.npsText.equals(""))
            mainTextView.setText(survey.npsText);

        if(!survey.npsDescription.equals(""))
            subTextView.setText(survey.npsDescription);

        // Buttons are found by resource name, "nps_0" through "nps_10", so the layout must define
        // all eleven ids.
        for (int i = 0; i < 11; i++)
        {
            String markButtonId = "nps_" + i;
            int markButtonResourceId = getResources().getIdentifier(markButtonId, "id", getPackageName());
            CircleButton markButton = this.findViewById(markButtonResourceId);
            NpsMarkDrawable markDrawable = new NpsMarkDrawable(this);

            int markTextSize = 16;
            // 16 sp is converted to pixels for this display, for example 32 px at density 2 with
            // normal font scale. The drawable is refreshed here only when its size actually
            // changes.
            float rawSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, markTextSize, markDrawable.resources.getDisplayMetrics());
            if (rawSize != markDrawable.textPaint.getTextSize())
            {
                markDrawable.textPaint.setTextSize(rawSize);
                markDrawable.refresh();
            }

            markDrawable.text = String.valueOf(i);
            markDrawable.refresh();
            markButton.setImageDrawable(markDrawable);

            // The tag carries the mark as an Integer, and the restore loop below compares it
            // against currentMark.
            markButton.setTag(i);
            markButton.setOnClickListener(new NpsMarkSelectListener(this));

            this.markButtons.add(markButton);
        }

        mainLayout.setOnTouchListener(new NpsMarkTouchListener(this));
        continueButton.setOnClickListener(new NpsMarkNextListener(this));

        Intent callerIntent = getIntent();
        // Restoring needs both extras. A missing mark falls back to -1, which matches no tag and
        // colours nothing.
        if (callerIntent.hasExtra("ANKETA") && callerIntent.hasExtra("current_mark"))
        {
            currentMark = callerIntent.getIntExtra("current_mark", -1);
            this.survey = (Education) callerIntent.getSerializableExtra("ANKETA");

            this.showMarkDescription(currentMark);

            // Looks the buttons up again by name and stops at the first whose tag matches, so at
            // most one button is coloured.
            for (int i = 0; i < 11; i++)
            {
                String markButtonId = "nps_" + i;
                int markButtonResourceId = getResources().getIdentifier(markButtonId, "id", getPackageName());
                CircleButton markButton = this.findViewById(markButtonResourceId);

                if ((Integer)markButton.getTag() == this.currentMark)
                {
                    markButton.setColor(getResources().getColor(R.color.material_green_400));
                    break;
                }
            }
        }

        finishSetup();
    }

}
