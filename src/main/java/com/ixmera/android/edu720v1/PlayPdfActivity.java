/*
 * Pages through a list of slide paths passed in the intent under "slides", using PdfPagerAdapter
 * on a PreventableSwipeViewPager. The activity adds itself straight to the pager's public
 * page-change listener list, creating that list first when it is null. Back goes to
 * HistoryActivity and finishes this screen.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixmera.android.edu720v1.utilities.PreventableSwipeViewPager;

import app.ui.adapters.PdfPagerAdapter;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

public class PlayPdfActivity extends Activity implements ViewPager.OnPageChangeListener {

    public ArrayList<String> slides;

    public PreventableSwipeViewPager slidePager;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HistoryActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_pdf_layout);
        slidePager = findViewById(R.id.pdfPager);
        // The extra must be an ArrayList of strings. Its entries are copied into a new LinkedList
        // that goes to the adapter, while slides keeps the list read from the intent.
        slides = (ArrayList) getIntent().getSerializableExtra("slides");
        LinkedList<String> paths = new LinkedList<String>();
        paths.addAll(slides);
        PdfPagerAdapter adapter =  new PdfPagerAdapter(this, paths);
        slidePager.setAdapter(adapter);
        // register this activity in the pager's page change listener list
        if (slidePager.mOnPageChangeListeners == null) {
            slidePager.mOnPageChangeListeners = new ArrayList<>();
        }
        slidePager.mOnPageChangeListeners.add(this);
        slidePager.setCanSlideReverse(true);

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the pager to the position it has just reported as selected.
        slidePager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
