// Stand-in for androidx's Fragment (an AAR): the framework's Fragment, with f() = requireActivity().
package androidx.fragment.app;

import android.app.Activity;

public class Fragment extends android.app.Fragment {
    public final Activity f() {
        return getActivity();
    }
}
