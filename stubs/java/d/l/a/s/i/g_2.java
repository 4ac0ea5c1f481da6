// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration) under its obfuscated name.
package d.l.a.s.i;

public class g_2 extends a {
}
