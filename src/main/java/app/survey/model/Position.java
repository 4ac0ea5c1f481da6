/*
 * Builds one position entry from a Gson-parsed map and hashes it by value. Which fields go into
 * the hash depends on the Android API level.
 */
package app.survey.model;

import android.os.Build;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Arrays;

public class Position {
    public String name;
    public String organization;
    public boolean current;
    public boolean top;
    public boolean bottom;
    public String eei;

    public Position (LinkedTreeMap<String, Object> data) {
        name = (String) data.get("name");
        organization = (String) data.get("organizacija_naziv");
        // The three flags are read as JSON booleans. A missing key gives false, while a
        // non-boolean value fails the Boolean cast.
        current = data.get("is_current") != null ? ((Boolean) data.get("is_current")) : false;
        top = data.get("is_top") != null ? ((Boolean) data.get("is_top")) : false;
        bottom = data.get("is_bottom") != null ? ((Boolean) data.get("is_bottom")) : false;
        eei = (String) data.get("eei");
    }
    @Override
    public int hashCode() {
        // The two branches hash different fields, and only the older branch reads eei. There,
        // name, organization and eei must be non-null. Arrays.hashCode accepts null entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The booleans are autoboxed into the array, and reordering these entries changes
            // every hash.
            Object[] fields = new Object[]{name, organization, current, top, bottom};
            return Arrays.hashCode(fields);
        }
        int result = name.hashCode();
        result = 31 * result + organization.hashCode();
        result = 31 * result + eei.hashCode();
        result = 31 * result + (current ? 1 : 0);
        result = 31 * result + (top ? 1 : 0);
        result = 31 * result + (bottom ? 1 : 0);
        return result;
    }
}
