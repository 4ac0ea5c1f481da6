// Stand-in for Fetch's Fetch interface (com.tonyodev.fetch2.Fetch) under its obfuscated name.
package d.l.a;

import java.util.function.Consumer;

public interface d_2 {

    /** The Impl companion. */
    a a_5 = new a();

    /** addListener: the listener hears of every download of the namespace. */
    d_2 a(j_2 listener);

    /** enqueue: func gets the request once it is queued, func2 the error when it cannot be. */
    d_2 b(p request, Consumer<p> func, Consumer<c> func2);

    /** Fetch.Impl, the companion object; the code only reads it. */
    final class a {
    }
}
