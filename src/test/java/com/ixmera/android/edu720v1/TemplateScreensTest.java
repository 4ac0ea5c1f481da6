/*
 * Robolectric tests for the gallery, parallax, search-bar and splash screens. The gallery tests
 * follow the intent from a category row into the subcategory screen, whose adapter lays its slides
 * out two per row. The parallax tests read lists nested inside container views through the list
 * and rows helpers, and they check the toasts from the header buttons. The search test types,
 * clears and opens the filters. The splash test supplies the extras that a finished test passes.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.survey.model.Slide;
import app.ui.dialog.AppUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    @Test
    public void galleryTileOpensItsPhotos() {
        ImageGalleryCategoryActivity animals = Robolectric.buildActivity(ImageGalleryCategoryActivity.class).setup().get();
        // With no extra in the intent, the category screen starts with the animals category
        // header.
        assertEquals("Category 1 (Animals)", ((TextView) animals.listView.getChildAt(0).findViewById(R.id.header_title)).getText().toString());
        Intent music = new Intent().putExtra("com.ixmera.android.uiapptemplate.ImageGalleryCategoryActivity", "Category 2 (Music)");
        // The category title extra picks the music category, whose adapter holds three rows.
        ImageGalleryCategoryActivity gallery = Robolectric.buildActivity(ImageGalleryCategoryActivity.class, music).setup().get();
        assertEquals(3, gallery.listView.getAdapter().getCount());
        View row = gallery.listView.getAdapter().getView(0, null, gallery.listView);
        assertEquals("Violins", ((TextView) row.findViewById(R.id.list_item_title_1)).getText().toString());
        // Tapping the first image of row 0 starts the subcategory screen, with its slides as a
        // parcelable list extra.
        row.findViewById(R.id.list_item_image_1).performClick();

        Intent opened = shadowOf(gallery).getNextStartedActivity();
        ArrayList<Slide> slides = opened.getParcelableArrayListExtra("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity");
        ImageGallerySubcategoryActivity photos = Robolectric.buildActivity(ImageGallerySubcategoryActivity.class, opened).setup().get();
        // Slides are paired two per row, with the count rounded up, so 5 slides give (5 + 1) / 2 =
        // 3 rows.
        assertEquals((slides.size() + 1) / 2, photos.listView.getAdapter().getCount());
        View photos01 = photos.listView.getAdapter().getView(0, null, photos.listView);
        // The second title of row 0 shows slide 1, which is the second slide of the first pair.
        assertEquals(slides.get(1).content, ((TextView) photos01.findViewById(R.id.list_item_title_2)).getText().toString());
    }

    @Test
    public void galleryRowReusedForASlideWithTextShowsTheText() {
        ArrayList<Slide> slides = new ArrayList<>();
        // Four slides make row 0 from slides 0 and 1 and row 1 from slides 2 and 3. Slide 0 has no
        // text.
        for (String content : new String[] {"", "Dog 2", "Dog 3", "Dog 4"}) {
            Slide slide = new Slide();
            slide.content = content;
            slides.add(slide);
        }
        Intent intent = new Intent().putParcelableArrayListExtra("com.ixmera.android.uiapptemplate.ImageGallerySubcategoryActivity", slides);
        ListView list = Robolectric.buildActivity(ImageGallerySubcategoryActivity.class, intent).setup().get().listView;
        View row = list.getAdapter().getView(0, null, list);
        // Passing row back in as convertView reuses the view built for position 0 for position 1.
        // The text layout must be visible again and must show "Dog 3", so nothing left over from
        // the first slide's empty text may persist.
        list.getAdapter().getView(1, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_top_bottom_1).getVisibility());
        assertEquals("Dog 3", ((TextView) row.findViewById(R.id.list_item_title_1)).getText().toString());
    }

    @Test
    public void kenBurnsListScrollsUnderItsHeaderAndToastsARow() {
        ParallaxKenBurnsActivity activity = Robolectric.buildActivity(ParallaxKenBurnsActivity.class).setup().get();
        ListView list = activity.listView;
        // Clicking position 2 toasts the title of profile item 1, one position lower.
        list.performItemClick(null, 2, 2);
        assertEquals(AppUtils.getProfileItems().get(1).title, ShadowToast.getTextOfLatestToast());
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // After scrolling to row 3, the header's translation settles at headerOffset, within half
        // a pixel.
        assertEquals(activity.headerOffset, activity.headerView.getTranslationY(), 0.5f);
    }

    @Test
    public void parallaxScreensListTheirItemsAndTheirButtonsToast() {
        ParallaxMediaActivity media = Robolectric.buildActivity(ParallaxMediaActivity.class).setup().get();
        // Each parallax list holds one row more than its data items.
        assertEquals(AppUtils.getProfileItems().size() + 1, rows(media, R.id.paralax_media_list_view));
        media.findViewById(R.id.header_parallax_media_play).performClick();
        // The Play toast text ends with a space.
        assertEquals("Play ", ShadowToast.getTextOfLatestToast());
        ParallaxShopActivity shop = Robolectric.buildActivity(ParallaxShopActivity.class).setup().get();
        assertEquals(AppUtils.getShopItems().size() + 1, rows(shop, R.id.paralax_shop_list_view));
        shop.findViewById(R.id.header_parallax_shop_share).performClick();
        assertEquals("Share", ShadowToast.getTextOfLatestToast());
        ParallaxTravelActivity travel = Robolectric.buildActivity(ParallaxTravelActivity.class).setup().get();
        assertEquals("Joe's restaurant", list(travel, R.id.paralax_travel_list_view).getItemAtPosition(1).toString());
    }

    private static ListView list(android.app.Activity activity, int id) {
        // The id names a container whose first child is the ListView.
        return (ListView) ((android.view.ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private static int rows(android.app.Activity activity, int id) {
        return list(activity, id).getCount();
    }

    @Test
    public void mediaSearchFiltersAsTypedClearsAndTogglesItsFilters() {
        SearchBarMediaActivity search = Robolectric.buildActivity(SearchBarMediaActivity.class).setup().get();
        String first = AppUtils.getProfileItems().get(0).title;
        // The title is typed in upper case and still matches, and the clear button switches to its
        // close-icon glyph.
        search.searchField.setText(first.toUpperCase());
        assertTrue(search.resultsList.getCount() >= 1);
        assertEquals(first, search.resultsList.getItemAtPosition(0));
        assertEquals(search.getString(R.string.fontello_x_mark_masked), search.clearButton.getText().toString());
        search.clearButton.performClick();
        assertEquals("", search.searchField.getText().toString());
        // Clearing removes the list's adapter altogether, instead of leaving an empty one.
        assertNull(search.resultsList.getAdapter());
        // Tapping the arrow shows the filter panel and flips the arrow glyph to the up chevron.
        search.filtersArrowView.performClick();
        assertEquals(View.VISIBLE, search.filtersLayout.getVisibility());
        assertEquals(search.getString(R.string.material_icon_chevron_up), search.filtersArrowView.getText().toString());
    }

    @Test
    public void splashAfterATestShowsTheScoreAndGoesHome() {
        // The score arrives as a preformatted string, and the splash screen shows it with "Score:
        // " in front and a percent sign after.
        Intent finished = new Intent().putExtra("is_test", true).putExtra("score", "75.00");
        SplashScreensActivity splash = Robolectric.buildActivity(SplashScreensActivity.class, finished).setup().get();
        assertEquals("Score: 75.00%", ((TextView) splash.findViewById(R.id.splash_score)).getText().toString());
        splash.findViewById(R.id.splash_continue).performClick();
        // Continue starts Home by class name and finishes the splash screen.
        assertEquals("com.ixmera.android.edu720v1.HomeActivity", shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
