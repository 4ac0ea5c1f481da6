/*
 * Touch listener that calls NpsActivity.hideKeyboard while any view in the activity has focus.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.ixmera.android.edu720v1.NpsActivity;

public class HideKeyboardTouchListener implements View.OnTouchListener {
  public final NpsActivity activity;

  public HideKeyboardTouchListener(NpsActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    // The touch is consumed only then; with nothing focused it returns false and the view handles
    // the touch normally.
    if (activity.getCurrentFocus() != null) {
      NpsActivity.hideKeyboard(activity);
      return true;
    }
    return false;
  }
}
