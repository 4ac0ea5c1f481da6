// Stand-in for Play services' GooglePlayServicesUtil under its obfuscated name.
package d.f.a.c.e;

public class j_2 {
    /** isUserRecoverableError: missing, update required, disabled or invalid service. */
    public static boolean h(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9;
    }
}
