/*
 * Drives a collapsing parallax header from the list's scroll position: the header slides up to a
 * limit, the logo moves and scales toward the action-bar home icon, and the title fades in near
 * the end.
 */
package app.listeners;

import android.text.Spanned;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixmera.android.edu720v1.ParallaxKenBurnsActivity;

public class ParallaxScrollListener implements AbsListView.OnScrollListener {
    public final ParallaxKenBurnsActivity activity;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollY;
        View topChild = activity.listView.getChildAt(0);
        if (topChild == null) {
            scrollY = 0;
        } else {
            int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
            int top = topChild.getTop();
            int headerHeight = 0;
            if (firstVisiblePosition >= 1) {
                headerHeight = activity.fakeHeaderView.getHeight();
            }
            // Assumes equal row heights: position 2, top -40, row height 100 and a 200 header give
            // 40 + 200 + 200 = 440.
            scrollY = -top + (firstVisiblePosition * topChild.getHeight()) + headerHeight;
        }
        // The header follows the scroll but stops at headerOffset; with an offset of -300, a
        // scrollY of 150 gives -150 and a scrollY of 500 gives -300.
        activity.headerView.setTranslationY(Math.max(-scrollY, activity.headerOffset));
        // With that offset, -150 gives a ratio of 0.5 and the limit gives 1, so ratio measures how
        // far the header has collapsed.
        float ratio = Math.max(Math.min(activity.headerView.getTranslationY() / activity.headerOffset, 1.0f), 0.0f);
        View headerLogo = activity.headerLogo;
        ImageView homeIcon = activity.findViewById(android.R.id.home);
        float subratio = activity.interpolator.getInterpolation(ratio);
        activity.copyViewBounds(activity.headerBoundsBefore, headerLogo);
        activity.copyViewBounds(activity.headerBoundsAfter, homeIcon);
        // Before the first layout the logo has no size, and the scale below would be NaN.
        if (activity.headerBoundsBefore.isEmpty()) return;
        // At subratio 0 the scale is 1, and at 1 it equals the home icon's size divided by the
        // logo's.
        float scaleX = ((activity.headerBoundsAfter.width() / activity.headerBoundsBefore.width()) - 1.0f) * subratio + 1.0f;
        float scaleY = ((activity.headerBoundsAfter.height() / activity.headerBoundsBefore.height()) - 1.0f) * subratio + 1.0f;
        // Half the sum of left and right is a centre, so this moves the logo's centre toward the
        // icon's centre in step with subratio.
        float translationX = ((activity.headerBoundsAfter.left + activity.headerBoundsAfter.right) - activity.headerBoundsBefore.left - activity.headerBoundsBefore.right) * subratio * 0.5f;
        float translationY = (((activity.headerBoundsAfter.top + activity.headerBoundsAfter.bottom) - activity.headerBoundsBefore.top) - activity.headerBoundsBefore.bottom) * subratio * 0.5f;
        headerLogo.setTranslationX(translationX);
        // The header's own translation is subtracted from the vertical centre offset.
        headerLogo.setTranslationY(translationY - activity.headerView.getTranslationY());
        headerLogo.setScaleX(scaleX);
        headerLogo.setScaleY(scaleY);
        // The title stays hidden until ratio reaches 0.8 and then fades in over the last fifth:
        // ratio 0.9 gives 0.5.
        float spanSubratio = Math.max(Math.min((ratio * 5.0f) - 4.0f, 1.0f), 0.0f);
        activity.titleSpan.fraction = spanSubratio;
        // Setting the same span object again moves it rather than adding another, and setTitle
        // makes the bar pick up the new fraction.
        activity.titleText.setSpan(activity.titleSpan, 0, activity.titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.getActionBar().setTitle(activity.titleText);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public ParallaxScrollListener(ParallaxKenBurnsActivity activity) {
        this.activity = activity;
    }

}
