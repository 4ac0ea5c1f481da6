/*
 * Builds a screen whose header, a Ken Burns picture with a logo, sits above a list filled from
 * AppUtils.getProfileItems. A fake header view is added as the list's first row. The scroll and
 * item-click listeners receive this activity itself. Through it they can reach the header views,
 * heights, interpolator, bounding rectangles and title span kept in public fields. The action
 * bar's up button finishes the screen.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixmera.android.edu720v1.view.kbv.KenBurnsView;

import app.listeners.ParallaxItemClickListener;
import app.listeners.ParallaxScrollListener;
import app.edu.client.core.adapters.KenBurnsAdapter;
import app.edu.client.core.span.FadingTitleSpan;
import app.ui.dialog.AppUtils;

public class ParallaxKenBurnsActivity extends Activity {

    public View headerView;
    public KenBurnsView headerPicture;
    public ImageView headerLogo;
    public View fakeHeaderView;
    public ListView listView;
    public int headerHeight;
    public int actionBarHeight;
    public int titleColor;
    public AccelerateDecelerateInterpolator interpolator;
    public TypedValue typedValue = new TypedValue();
    public RectF headerBoundsAfter = new RectF();
    public RectF headerBoundsBefore = new RectF();
    public SpannableString titleText;
    public FadingTitleSpan titleSpan;

    public int headerOffset;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interpolator = new AccelerateDecelerateInterpolator();
        headerHeight = getResources().getDimensionPixelSize(
                R.dimen.ken_burns_header);
        // Calculate ActionBar height
        if (actionBarHeight == 0) {
            // actionBarHeight is 0 on a new instance, so this lookup runs on every onCreate. The
            // theme attribute is resolved into typedValue and then converted to pixels with this
            // display's metrics.
            getTheme().resolveAttribute(android.R.attr.actionBarSize,
                    typedValue, true);
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    typedValue.data, getResources().getDisplayMetrics());
        }
        // This is the header height less the action bar height, negated. For example, a 600 px
        // header and a 168 px bar give -432.
        headerOffset = -headerHeight + actionBarHeight;
        setContentView(R.layout.activity_parallax_ken_burns);
        listView = findViewById(R.id.list_view);
        // HEADER
        headerView = findViewById(R.id.header);
        headerPicture = findViewById(R.id.header_picture);
        headerPicture.setImageResource(R.drawable.background_small);
        headerPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerLogo = findViewById(R.id.header_logo);
        titleColor = Color.WHITE;
        titleText = new SpannableString(getString(R.string.app_name));
        titleSpan = new FadingTitleSpan(titleColor);
        // getActionBar is used directly here, so the theme must provide an action bar.
        getActionBar().setIcon(R.drawable.ic_transparent);
        fakeHeaderView = getLayoutInflater().inflate(R.layout.header_fake,
                listView, false);
        // With isSelectable false the fake header is not treated as a clickable item. It still
        // takes list position 0, so adapter rows start at position 1 in the listeners.
        listView.addHeaderView(fakeHeaderView, null, false);
        listView.setAdapter(new KenBurnsAdapter(this, AppUtils.getProfileItems(), false));
        listView.setOnScrollListener(new ParallaxScrollListener(this));
        listView.setOnItemClickListener(new ParallaxItemClickListener(this));

    }

    /**
     * Copies the view's edges, in its parent's coordinates, into out. This reuses the caller's
     * rectangle instead of allocating one.
     */
    public final void copyViewBounds(RectF out, View view) {
        out.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // android.R.id.home is the up button, and it simply finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
