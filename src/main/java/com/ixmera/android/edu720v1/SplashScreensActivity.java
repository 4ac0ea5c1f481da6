/*
 * Shows one splash layout in two modes, chosen by whether the demo-title extra is present. With a
 * title, it animates that title into place. Without one, it shows the finished message and, for a
 * test, the score. demoTitle is set in onCreate, and onClick also uses it to decide whether to
 * open Home before finishing.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Splash over a Ken Burns picture. Opened by the template with a demo's title, it shows that title
 * with the demo's entrance and closes on continue. Opened after an education, it says the
 * education is finished, with the score for a test (extras "is_test", "score"), and continues
 * to the home screen.
 */
public class SplashScreensActivity extends Activity implements View.OnClickListener {

    /**
     * Null means education-finished mode, and onClick reads this field to decide what to do.
     */
    public String demoTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screens);
        TextView titleView = findViewById(R.id.splash_title);
        TextView scoreView = findViewById(R.id.splash_score);
        demoTitle = getIntent().getStringExtra("com.ixmera.android.uiapptemplate.SplashScreensActivity");
        if (demoTitle != null) {
            titleView.setText(demoTitle);
            // "Down" drops the title in from above, "fade in" fades it in.
            if (demoTitle.contains("Down")) {
                // Starts 300 pixels above the final position, and the animation below brings it
                // back to 0.
                titleView.setTranslationY(-300f);
            }
            if (demoTitle.toLowerCase().contains("fade in")) {
                titleView.setAlpha(0f);
            }
            // Runs for every title. A title with neither keyword already sits at 0 and is fully
            // opaque, so nothing visibly moves.
            titleView.animate().translationY(0f).alpha(1f).setDuration(1500).start();
        } else {
            titleView.setText(R.string.education_finished);
            if (getIntent().getBooleanExtra("is_test", false)) {
                // The score is read as a string extra. When the result is not a test, the score
                // view keeps its layout text.
                scoreView.setText(getString(R.string.test_score, getIntent().getStringExtra("score")));
            }
        }
        findViewById(R.id.splash_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // In demo mode the click only closes this screen and returns to the caller.
        if (demoTitle == null) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }
}
