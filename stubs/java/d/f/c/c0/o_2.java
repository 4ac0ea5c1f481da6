// Stand-in for Gson's Excluder under its obfuscated name: p = the default excluder.
package d.f.c.c0;

public final class o_2 {
    public static final o_2 p = new o_2();
}
