// Stand-in for androidx's Fragment (androidx.fragment.app.Fragment, an AAR): the framework's Fragment.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {
    /**
     * Gives null when detached, where androidx throws instead.
     */
    public final Activity requireActivity() {
        return getActivity();
    }
}
