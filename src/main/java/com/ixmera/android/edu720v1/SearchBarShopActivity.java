/*
 * Shows the shared search bars layout under a fixed shop title, and does nothing beyond setting
 * the layout and title.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shop search bar demo.
 */
public class SearchBarShopActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bars);
        setTitle(R.string.search_bar_shop);
    }
}
