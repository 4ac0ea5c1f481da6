/*
 * Robolectric tests that build each dialog demo activity, drive the widgets its holder exposes,
 * and check toasts, swapped layouts and closing. Each test builds its activity with setup(), which
 * takes it through creation and resume, so the dialog is already showing. Clicks that close a
 * dialog and finish the activity are followed by idling the main looper, so that work posted by
 * the click has run before the checks.
 */
package com.ixmera.android.edu720v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TemplateDialogsTest {

    @Test
    public void ratingDialogToastsTheRatingAndTheSubmittedComment() {
        DialogMediaActivity activity = Robolectric.buildActivity(DialogMediaActivity.class).setup().get();
        // No click is needed to open the dialog because setup() has already shown it.
        assertTrue(activity.holder.dialog.isShowing());
        activity.holder.ratingBar.setRating(3.5f);
        // Changing the rating toasts it on its own, before anything is submitted, and 3.5f is
        // shown as "3.5".
        assertEquals("3.5", ShadowToast.getTextOfLatestToast());
        activity.holder.commentField.setText("Nice");
        // Submit is looked up in the dialog's own view tree, because the dialog's views live in
        // its window and not in the activity's.
        activity.holder.dialog.findViewById(R.id.dialog_media_submit).performClick();
        assertEquals("Rate: 3.5 with comment: Nice", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shopDialogChecksAndUnchecksItsBoxes() {
        DialogShopActivity activity = Robolectric.buildActivity(DialogShopActivity.class).setup().get();
        TextView box = activity.holder.checkBox2;
        // Three clicks check the box, uncheck it and check it again. This shows that each click
        // flips the icon glyph text, rather than setting the box to checked only once.
        box.performClick();
        assertEquals(activity.getString(R.string.material_icon_checked_full), box.getText().toString());
        box.performClick();
        assertEquals(activity.getString(R.string.material_icon_check_empty), box.getText().toString());
        box.performClick();
        assertEquals(activity.getString(R.string.material_icon_checked_full), box.getText().toString());
    }

    @Test
    public void socialDialogSwitchesBetweenFreeAndPremiumInOneWindow() {
        DialogSocialActivity activity = Robolectric.buildActivity(DialogSocialActivity.class).setup().get();
        Dialog dialog = activity.holder.dialog;
        activity.holder.premiumButton.performClick();
        // Both layouts are looked up in the same Dialog object, so switching replaces the content
        // inside one window instead of opening a second dialog.
        assertTrue(dialog.findViewById(R.id.dialog_social_premium_layout) != null);
        activity.holder.freeButton.performClick();
        assertTrue(dialog.findViewById(R.id.dialog_social_layout) != null);
        activity.holder.okButton.performClick();
        // Idling lets the work posted by the OK handler run, so the dialog has closed and the
        // activity is finishing when they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void travelDialogPagesThroughItsPictures() {
        DialogTravelActivity activity = Robolectric.buildActivity(DialogTravelActivity.class).setup().get();
        Dialog dialog = activity.holder.dialog;
        // Previous on the first picture leaves the index at 0. Next, next, previous then traces 0
        // to 1 to 2 and back to 1.
        dialog.findViewById(R.id.dialog_travel_previous).performClick();
        assertEquals(0, activity.holder.currentIndex);
        dialog.findViewById(R.id.dialog_travel_next).performClick();
        dialog.findViewById(R.id.dialog_travel_next).performClick();
        dialog.findViewById(R.id.dialog_travel_previous).performClick();
        assertEquals(1, activity.holder.currentIndex);
    }

    @Test
    public void infoAndWarningDialogsClose() {
        DialogUniversalInfoActivity info = Robolectric.buildActivity(DialogUniversalInfoActivity.class).setup().get();
        // The info dialog's OK closes it at once, with no idling needed.
        info.holder.dialog.findViewById(R.id.dialog_universal_info_ok).performClick();
        assertFalse(info.holder.dialog.isShowing());
        DialogUniversalWarningActivity warning = Robolectric.buildActivity(DialogUniversalWarningActivity.class).setup().get();
        warning.holder.dialog.findViewById(R.id.dialog_universal_warning_close).performClick();
        // The warning's close also finishes the activity, which can be seen only after the main
        // looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.holder.dialog.isShowing());
        assertTrue(warning.isFinishing());
    }
}
