// Stand-in for androidx's FragmentActivity (an AAR) under its obfuscated name.
package f.l.a;

import android.app.Activity;

public class e_2 extends Activity {
}
