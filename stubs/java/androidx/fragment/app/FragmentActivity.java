// Stand-in for androidx's FragmentActivity (androidx.fragment.app.FragmentActivity, an AAR).
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
