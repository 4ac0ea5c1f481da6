// Stand-in for androidx's AppCompatActivity (androidx.appcompat.app.AppCompatActivity, an AAR): getSupportActionBar()
// gives the action bar, on the framework's bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // Never null, unlike androidx, which gives null when the activity has no action bar.
        return new ActionBar(getActionBar());
    }
}
