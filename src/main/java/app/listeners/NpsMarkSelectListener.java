/*
 * Click handler shared by NpsMarkActivity's mark buttons. It writes the chosen mark back into the
 * activity's currentMark and asks the activity to show that mark's description.
 */
package app.listeners;

import android.view.View;

import at.markushi.ui.CircleButton;

import com.ixmera.android.edu720v1.NpsMarkActivity;
import com.ixmera.android.edu720v1.R;

public class NpsMarkSelectListener implements View.OnClickListener {
    public final NpsMarkActivity activity;

    /**
     * Highlights the tapped mark and resets every other button to white. Buttons are matched by
     * view id, so ids must differ. The tag must be an Integer, or the cast fails.
     */
    @Override
    public void onClick(View view) {
        CircleButton circleButton = (CircleButton) view;
        circleButton.setColor(activity.getResources().getColor(R.color.material_green_400));
        // The tapped button is coloured first, then skipped in the loop by its id, so it stays
        // green.
        for (CircleButton markButton : activity.markButtons) {
            if (markButton.getId() != circleButton.getId()) {
                markButton.setColor(activity.getResources().getColor(R.color.white));
            }
        }
        // currentMark is stored before showMarkDescription runs, and the same value is passed to
        // it.
        activity.currentMark = (Integer) circleButton.getTag();
        activity.showMarkDescription(activity.currentMark);
        NpsMarkActivity.hideKeyboard(activity);
    }

    public NpsMarkSelectListener(NpsMarkActivity activity) {
        this.activity = activity;
    }
}
