// Stand-in for androidx's ContextCompat under its obfuscated name.
package f.g.f;

import android.content.Context;

public class a {

    /** getColor. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
