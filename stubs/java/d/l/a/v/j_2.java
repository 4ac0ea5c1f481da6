// Stand-in for Fetch's LiveSettings (com.tonyodev.fetch2.fetch.LiveSettings) under its obfuscated name.
package d.l.a.v;

public class j_2 {

    public j_2(String namespace) {
    }
}
