// Stand-in for Retrofit's Callback under its obfuscated name: b = onResponse, a = onFailure.
package n;

public interface d_2<T> {
    void b(b<T> call, n_2<T> response);

    void a(b<T> call, Throwable throwable);
}
