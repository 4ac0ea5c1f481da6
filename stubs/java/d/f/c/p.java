// Stand-in for Gson's JsonIOException under its obfuscated name.
package d.f.c;

public class p extends RuntimeException {
    public p(Throwable cause) {
        super(cause);
    }
}
