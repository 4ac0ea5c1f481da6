// Stand-in for the Kotlin library's string search (kotlin.text indexOf with defaults) under its obfuscated name.
package i.p;

public final class d_2 {
    /** Index of text in source from start, or -1; mask gives which arguments took their defaults. */
    public static int h(CharSequence source, String text, int start, boolean ignoreCase, int mask) {
        String s = source.toString();
        if (!ignoreCase) return s.indexOf(text, start);
        return s.toLowerCase().indexOf(text.toLowerCase(), start);
    }
}
