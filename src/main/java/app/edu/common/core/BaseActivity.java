/*
 * Shared base screen whose finishSetup sets the window's soft input mode to keep the on-screen
 * keyboard hidden when the screen appears.
 */
package app.edu.common.core;

import android.app.Activity;

/**
 * Base of the app's screens. finishSetup is called at the end of a screen's onCreate.
 */
public class BaseActivity extends Activity {

    /**
     * Moves the screen's focus off any input, so the keyboard does not open by itself.
     */
    protected void finishSetup() {
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
