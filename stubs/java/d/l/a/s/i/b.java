// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration) under its obfuscated name.
package d.l.a.s.i;

public class b extends a {
}
