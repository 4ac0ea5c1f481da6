// Stand-in for Play services' GoogleApiAvailabilityLight under its obfuscated name.
package d.f.a.c.e;

public class f_2 {
    /** GOOGLE_PLAY_SERVICES_VERSION_CODE. */
    public static final int a_5 = 12451000;
}
