// Stand-in for Fetch's FetchDatabaseManagerWrapper (com.tonyodev.fetch2.database.FetchDatabaseManagerWrapper) under its obfuscated name.
package d.l.a.s;

public class h_2 {

    public h_2(f_2<e_2> fetchDatabaseManager) {
    }
}
