// Stand-in for Fetch's FetchDefaults (com.tonyodev.fetch2.util.FetchDefaults) under its obfuscated name.
package d.l.a.z;

public final class b {

    /** defaultPrioritySort. */
    public static final d.l.a.o_2 f = d.l.a.o_2.ASC;
    /** defaultDownloader. */
    public static final d.l.b.e_2 h = new d.l.b.e_2();
    /** defaultFileServerDownloader. */
    public static final d.l.b.j_2 i = new d.l.b.j_2();
    /** defaultLogger. */
    public static final d.l.b.q j = new d.l.b.h_2(false, "fetch2");
}
