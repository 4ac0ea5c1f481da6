package com.ixmera.android.edu720v1;

import android.app.Activity;

/**
 * The login page, the app's start.
 */
public class LogInPageActivity extends Activity {
}
