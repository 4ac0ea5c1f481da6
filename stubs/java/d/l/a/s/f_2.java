// Stand-in for Fetch's FetchDatabaseManager (com.tonyodev.fetch2.database.FetchDatabaseManager) under its obfuscated name.
package d.l.a.s;

public interface f_2<T> {
}
