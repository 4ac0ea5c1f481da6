/*
 * Handles a tap on an NPS score button. It colours that button green and every other one white,
 * stores the button's tag as the current mark, and shows a description for the mark's band, with
 * string resources as the fallback when the survey's own text is empty.
 */
package app.listeners;

import android.view.View;

import at.markushi.ui.CircleButton;

import com.ixmera.android.edu720v1.NpsActivity;
import com.ixmera.android.edu720v1.R;

public class NpsMarkClickListener implements View.OnClickListener {
  public final NpsActivity activity;

  @Override public void onClick(View view) {
    CircleButton button = (CircleButton) view;
    button.setColor(activity.getResources().getColor(R.color.material_green_400));
    for (CircleButton markButton : activity.markButtons) {
      // Buttons are told apart by view id, so each mark button needs a distinct id.
      if (markButton.getId() != button.getId()) {
        markButton.setColor(activity.getResources().getColor(R.color.white));
      }
    }

    activity.currentMark = (Integer) button.getTag();
    int mark = activity.currentMark;

    if (activity.markDescriptionView.getVisibility() == View.GONE)
      activity.markDescriptionView.setVisibility(View.VISIBLE);

    // Bands are 0–6 low, 7–8 mid and 9–10 high. A tag of 7 picks the mid text, and a mark outside
    // 0–10 leaves the old text in place.
    if ((0 <= mark) && (mark <= 6)) {
      activity.markDescriptionView.setText(!activity.survey.npsDescriptionLow.equals("") ? activity.survey.npsDescriptionLow : activity.getResources().getString(R.string.nps_mark_0_6));
    } else if ((6 < mark) && (mark <= 8)) {
      activity.markDescriptionView.setText(!activity.survey.npsDescriptionMid.equals("") ? activity.survey.npsDescriptionMid : activity.getResources().getString(R.string.nps_mark_7_8));
    } else if ((8 < mark) && (mark <= 10)) {
      activity.markDescriptionView.setText(!activity.survey.npsDescriptionHigh.equals("") ? activity.survey.npsDescriptionHigh : activity.getResources().getString(R.string.nps_mark_9_10));
    }

    NpsActivity.hideKeyboard(activity);
  }

  public NpsMarkClickListener(NpsActivity activity) {
    this.activity = activity;
  }
}
