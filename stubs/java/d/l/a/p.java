// Stand-in for Fetch's Request (com.tonyodev.fetch2.Request) under its obfuscated name: a URL to save into a file.
package d.l.a;

public class p {

    public final String url;
    public final String file;
    /** priority. */
    public n_2 n;
    /** networkType. */
    public m_2 o;

    public p(String url, String file) {
        this.url = url;
        this.file = file;
    }
}
