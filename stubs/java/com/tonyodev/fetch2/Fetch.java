// Stand-in for Fetch's Fetch interface (com.tonyodev.fetch2.Fetch).
package com.tonyodev.fetch2;

import java.util.function.Consumer;

public interface Fetch {

    /** The listener hears of every download of the namespace. */
    Fetch addListener(FetchListener listener);

    /** func gets the request once it is queued, func2 the error when it cannot be. */
    Fetch enqueue(Request request, Consumer<Request> func, Consumer<Error> func2);
}
