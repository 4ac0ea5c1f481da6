// Stand-in for an outside library's list check under its obfuscated name: O0 checks that a list
// named by a key holds at least count items.
package d.f.a.a.j.s.i;

import java.util.List;

public final class m_2 {
    public static void O0(String key, int count, List<?> list) {
        if (list.size() < count) {
            throw new IllegalStateException(key + ": expected " + count + " items, found " + list.size());
        }
    }
}
