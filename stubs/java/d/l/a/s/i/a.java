// Stand-in for the base of Fetch's database migrations (com.tonyodev.fetch2.database.migration.Migration) under its obfuscated name.
package d.l.a.s.i;

public abstract class a {
}
