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
    public void onClick(View view2) {
        CircleButton circleButton = (CircleButton) view2;
        circleButton.setColor(activity.getResources().getColor(R.color.material_green_400));
        for (CircleButton next : activity.markButtons) {
            if (next.getId() != circleButton.getId()) {
                next.setColor(activity.getResources().getColor(R.color.white));
            }
        }
        activity.currentMark = (Integer) circleButton.getTag();
        activity.showMarkDescription(activity.currentMark);
        NpsMarkActivity.hideKeyboard(activity);
    }

    public NpsMarkSelectListener(NpsMarkActivity npsMarkActivity) {
        this.activity = npsMarkActivity;
    }
}
