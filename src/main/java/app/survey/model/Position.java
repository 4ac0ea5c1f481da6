package app.survey.model;

import android.os.Build;

import d.f.c.c0.r;

import java.util.Arrays;

public class Position {
    public String name;
    public String organization;
    public boolean current;
    public boolean top;
    public boolean bottom;
    public String code;

    /**
     * Missing is_* flags become false. Present ones must be Booleans.
     */
    public Position (r<String, Object> data) {
        name = (String)(data.d("name") == null ? null : data.d("name").q);
        organization = (String)(data.d("organizacija_naziv") == null ? null : data.d("organizacija_naziv").q);
        current = (data.d("is_current") == null ? null : data.d("is_current").q) != null ? ((Boolean)(data.d("is_current") == null ? null : data.d("is_current").q)) : false;
        top = (data.d("is_top") == null ? null : data.d("is_top").q) != null ? ((Boolean)(data.d("is_top") == null ? null : data.d("is_top").q)) : false;
        bottom = (data.d("is_bottom") == null ? null : data.d("is_bottom").q) != null ? ((Boolean)(data.d("is_bottom") == null ? null : data.d("is_bottom").q)) : false;
        code = (String)(data.d("eei") == null ? null : data.d("eei").q);
    }
    @Override
    public int hashCode() {
        // The two branches hash different fields, and only the older branch reads code. There,
        // name, organization and code must be non-null. Arrays.hashCode accepts null entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Object[] fields = new Object[]{name, organization, current, top, bottom};
            return Arrays.hashCode(fields);
        }
        int result = name.hashCode();
        result = 31 * result + organization.hashCode();
        result = 31 * result + code.hashCode();
        result = 31 * result + (current ? 1 : 0);
        result = 31 * result + (top ? 1 : 0);
        result = 31 * result + (bottom ? 1 : 0);
        return result;
    }
}
