// Stand-in for Fetch's GroupInfoProvider (com.tonyodev.fetch2.provider.GroupInfoProvider) under its obfuscated name.
package d.l.a.y;

public class b {

    public b(String namespace, a downloadProvider) {
    }
}
