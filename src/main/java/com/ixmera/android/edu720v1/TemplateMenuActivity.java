/*
 * Builds a 27-row menu and reacts to taps by row id. Ids 0 to 3 put a demo fragment in the content
 * area and add it to the back stack; ids 4 and up start an activity from SCREENS. The fragment
 * back stack drives the list's visibility: each change runs onBackStackChanged, which hides the
 * list while any entry exists, and onBackPressed pops an entry before letting the activity close.
 * rows and menuList are set up in onCreate and must exist before onBackStackChanged first runs.
 */
package com.ixmera.android.edu720v1;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.survey.model.DrawerItem;
import app.ui.adapters.NavigationDrawerAdapter;
import app.ui.fragments.ProgressDemoFragment;
import app.ui.fragments.SearchBarsFragment;
import app.ui.fragments.ShapeImagesFragment;
import app.ui.fragments.SplashScreensFragment;

import java.util.ArrayList;

import text.TextHelper;

/**
 * Menu of the UI template: a list whose first four rows show a demo fragment in its place, until back
 * brings the list again, and whose other rows open the template's screens.
 */
public class TemplateMenuActivity extends Activity implements AdapterView.OnItemClickListener,
        FragmentManager.OnBackStackChangedListener {

    /** Screens opened by rows 4 and up, in row order. */
    public static final Class<?>[] SCREENS = {
            ImageGalleryCategoryActivity.class, ImageGalleryCategoryActivity.class,
            ParallaxKenBurnsActivity.class, ParallaxMediaActivity.class, ParallaxShopActivity.class, ParallaxTravelActivity.class,
            DragAndDropMediaActivity.class, DragAndDropShopActivity.class, DragAndDropSocialActivity.class, DragAndDropTravelActivity.class,
            SwipToDissmissListViewActivity.class, SwipToDissmissMediaActivity.class, SwipToDissmissShopActivity.class,
            ListViewsActivity.class,
            ExpandableMediaListViewActivity.class, ExpandableSocialListViewActivity.class, ExpandableTravelListViewActivity.class,
            DialogMediaActivity.class, DialogShopActivity.class, DialogSocialActivity.class, DialogTravelActivity.class,
            DialogUniversalInfoActivity.class, DialogUniversalWarningActivity.class};

    /**
     * Filled once in onCreate in row order and handed to the NavigationDrawerAdapter.
     */
    public ArrayList<DrawerItem> rows = new ArrayList<>();
    public ListView menuList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_menu);
        // The numbers 0 to 26 passed here follow the row order that onItemClick and SCREENS
        // assume. Rows 0 to 3 are the fragment demos, and rows 4 to 26 line up with the 23 SCREENS
        // entries. A new or moved row needs matching changes in both places.
        TextHelper.addDrawerItem(R.string.material_icon_search, R.string.template_search_bars, 0, rows);
        TextHelper.addDrawerItem(R.string.material_icon_play, R.string.template_splash_screens, 1, rows);
        TextHelper.addDrawerItem(R.string.material_icon_statistics, R.string.template_progress_bars, 2, rows);
        TextHelper.addDrawerItem(R.string.material_icon_star, R.string.template_shape_images, 3, rows);
        TextHelper.addDrawerItem(R.string.material_icon_human, R.string.template_gallery_animals, 4, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headphones, R.string.template_gallery_music, 5, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headline, R.string.template_parallax_ken_burns, 6, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headline, R.string.template_parallax_media, 7, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headline, R.string.template_parallax_shop, 8, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headline, R.string.template_parallax_travel, 9, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_down, R.string.template_drag_media, 10, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_down, R.string.template_drag_shop, 11, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_down, R.string.template_drag_social, 12, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_down, R.string.template_drag_travel, 13, rows);
        TextHelper.addDrawerItem(R.string.fontello_x_mark, R.string.template_swipe_list, 14, rows);
        TextHelper.addDrawerItem(R.string.fontello_x_mark, R.string.template_swipe_media, 15, rows);
        TextHelper.addDrawerItem(R.string.fontello_x_mark, R.string.template_swipe_shop, 16, rows);
        TextHelper.addDrawerItem(R.string.material_icon_headline, R.string.template_list_views, 17, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_up, R.string.template_expandable_media, 18, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_up, R.string.template_expandable_social, 19, rows);
        TextHelper.addDrawerItem(R.string.material_icon_chevron_up, R.string.template_expandable_travel, 20, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_media, 21, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_shop, 22, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_social, 23, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_travel, 24, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_info, 25, rows);
        TextHelper.addDrawerItem(R.string.material_icon_check_empty, R.string.template_dialog_warning, 26, rows);
        menuList = findViewById(R.id.template_menu_list);
        menuList.setAdapter(new NavigationDrawerAdapter(this, rows, true));
        menuList.setOnItemClickListener(this);
        getFragmentManager().addOnBackStackChangedListener(this);
        // Run once by hand so the list starts in the state the back stack implies; after a
        // recreation the fragment manager may already hold restored entries, and the list then
        // stays hidden. It must follow the menuList assignment, which it reads.
        onBackStackChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Branches test the row id passed by the list, not the position.
        if (id == 0) {
            showFragment(new SearchBarsFragment());
        } else if (id == 1) {
            showFragment(new SplashScreensFragment());
        } else if (id == 2) {
            showFragment(new ProgressDemoFragment());
        } else if (id == 3) {
            showFragment(new ShapeImagesFragment());
        } else {
            // Ids from 4 map to SCREENS by subtracting 4: id 4 opens SCREENS[0], id 14 opens
            // SCREENS[10] (SwipToDissmissListViewActivity), and id 26 opens SCREENS[22]. An id
            // above 26 would index past the array and throw.
            Intent intent = new Intent(this, SCREENS[(int) id - 4]);
            // Rows 4 and 5 both open ImageGalleryCategoryActivity, so the extra tells them apart:
            // row 4 sends "Category 1 (Animals)", row 5 "Category 2 (Music)".
            if (id == 4 || id == 5) {
                intent.putExtra("com.ixmera.android.uiapptemplate.ImageGalleryCategoryActivity",
                        id == 4 ? "Category 1 (Animals)" : "Category 2 (Music)");
            }
            startActivity(intent);
        }
    }

    public void showFragment(Fragment fragment) {
        // replace swaps whatever is in template_menu_content, and addToBackStack makes the change
        // poppable, so back removes the demo and onBackStackChanged brings the list back.
        getFragmentManager().beginTransaction().replace(R.id.template_menu_content, fragment).addToBackStack(null).commit();
    }

    /** Back closes a demo fragment before it closes the menu. */
    @Override
    public void onBackPressed() {
        // popBackStackImmediate returns false when the stack is empty, and only then does the
        // default back handling close the activity.
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** The list shows while no demo fragment does. */
    @Override
    public void onBackStackChanged() {
        menuList.setVisibility(getFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
