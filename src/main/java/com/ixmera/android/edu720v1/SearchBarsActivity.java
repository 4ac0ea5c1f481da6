/*
 * Shows the search bars layout and uses the intent's string extra as the title. A missing extra
 * gives a null title.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

/**
 * Search bar demo titled with the name the search bars list passes in.
 */
public class SearchBarsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bars);
        setTitle(getIntent().getStringExtra("com.ixmera.android.uiapptemplate.SearchBarsActivity"));
    }
}
