/*
 * Robolectric tests for the template menu activity, whose 27-row list either swaps a fragment into
 * the content area or starts another activity. choose clicks a menu row and idles the main looper
 * so the fragment transaction commits, and fragmentList then finds the list inside that fragment.
 * Started activities are read back from the shadow and built from the same intent, to check what
 * they display.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.fragments.ShapeImagesFragment;

import com.ixmera.android.edu720v1.view.ProgressWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testutil.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class TemplateMenuTest {

    private static TemplateMenuActivity menu() {
        return Robolectric.buildActivity(TemplateMenuActivity.class).setup().get();
    }

    private static void choose(TemplateMenuActivity menu, int row) {
        // The clicked view is null, so only the position and the adapter's id for that row are
        // passed on.
        menu.menuList.performItemClick(null, row, menu.menuList.getItemIdAtPosition(row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView fragmentList(TemplateMenuActivity menu) {
        // The lookup starts from the content container, so the list found is the one inside the
        // fragment placed there.
        return (ListView) menu.findViewById(R.id.template_menu_content).findViewById(R.id.list_view);
    }

    @Test
    public void menuShowsItsFragmentsAndOpensTheTemplateScreens() {
        TemplateMenuActivity menu = menu();
        assertEquals(27, menu.menuList.getCount());
        choose(menu, 0);
        // Showing a fragment hides the menu list.
        assertEquals(View.GONE, menu.menuList.getVisibility());
        ListView searchBars = fragmentList(menu);
        searchBars.performItemClick(null, 1, 1);
        // Row 1 of the search-bars fragment starts the search bar screen and passes the chosen
        // title as an extra under the target's key. That screen then uses the title as its
        // activity title.
        Intent light = shadowOf(menu).getNextStartedActivity();
        assertEquals("Light Search Bar", light.getStringExtra("com.ixmera.android.uiapptemplate.SearchBarsActivity"));
        assertEquals("Light Search Bar", Robolectric.buildActivity(SearchBarsActivity.class, light).setup().get().getTitle());

        // Back brings the menu list back instead of leaving the activity, so more rows can be
        // chosen in the same activity.
        menu.onBackPressed();
        assertEquals(View.VISIBLE, menu.menuList.getVisibility());
        choose(menu, 1);
        fragmentList(menu).performItemClick(null, 2, 2);
        Intent splash = shadowOf(menu).getNextStartedActivity();
        TextView splashTitle = Robolectric.buildActivity(SplashScreensActivity.class, splash).setup().get().findViewById(R.id.splash_title);
        assertEquals("Down + fade in + Ken Burns", splashTitle.getText().toString());

        // Rows 5 and 20 start activities directly instead of showing a fragment, and row 5 passes
        // the music category title.
        choose(menu, 5);
        Intent gallery = shadowOf(menu).getNextStartedActivity();
        assertEquals(ImageGalleryCategoryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Category 2 (Music)", gallery.getStringExtra("com.ixmera.android.uiapptemplate.ImageGalleryCategoryActivity"));
        choose(menu, 20);
        assertEquals(ExpandableTravelListViewActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void progressDemoFillsItsBarAndRunsWheelsAndButtonsToTheirEnd() throws Exception {
        TemplateMenuActivity menu = menu();
        choose(menu, 2);
        ProgressBar bar = menu.findViewById(R.id.linear_progress_bar);
        ProgressWheel wheel = menu.findViewById(R.id.progress_bar_1);
        TextView done = menu.findViewById(R.id.circular_progress_bar_1);
        TextView error = menu.findViewById(R.id.circular_progress_bar_2);
        // The first click starts the wheel spinning.
        wheel.performClick();
        assertTrue(wheel.spinning);
        done.performClick();
        error.performClick();
        // The done and error buttons finish asynchronously, so they are polled until the bar
        // reaches 100 and their texts change.
        TestBackend.waitUntil(() -> bar.getProgress() == 100 && "Done".contentEquals(done.getText()));
        TestBackend.waitUntil(() -> "Error".contentEquals(error.getText()));
        // A second click stops the wheel and resets its angle to 0.
        wheel.performClick();
        assertFalse(wheel.spinning);
        assertEquals(0, wheel.angle);
    }

    @Test
    public void shapeDemoShowsItsImages() {
        TemplateMenuActivity menu = menu();
        choose(menu, 3);
        assertTrue(menu.getFragmentManager().findFragmentById(R.id.template_menu_content) instanceof ShapeImagesFragment);
        for (int id : new int[] {R.id.a, R.id.baloon, R.id.heksagonal, R.id.truck}) {
            // Every shaped image view in the fragment must end up holding a drawable.
            assertNotNull(((ImageView) menu.findViewById(id)).getDrawable());
        }
    }
}
