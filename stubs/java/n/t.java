// Stand-in for the Retrofit object under an obfuscated name: b(Class) and create(Class) make an API.
package n;

import retrofit2.Retrofit;

public class t {
    private final Retrofit retrofit;

    public t(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
