// Stand-in for Retrofit's Response under its obfuscated name: b() = isSuccessful, b = body,
// c = errorBody, a.m = the HTTP status code.
package n;

import k.g0;
import retrofit2.Response;

public class n_2<T> {
    public final Raw a;
    public final T b;
    public final g0 c;
    private final Response<T> response;

    public n_2(Response<T> response) {
        this.response = response;
        this.a = new Raw(response.code());
        this.b = response.body();
        this.c = response.errorBody() == null ? null : new g0(response.errorBody());
    }

    public boolean b() {
        return response.isSuccessful();
    }

    /** The raw HTTP response: m = code. */
    public static final class Raw {
        public final int m;

        Raw(int code) { this.m = code; }
    }
}
