// Stand-in for Retrofit's Call under its obfuscated name: a retrofit2.Call that also has l0 (enqueue).
package n;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public interface b<T> extends Call<T> {

    void l0(d_2<T> callback);

    /** enqueue under the obfuscated name, for callers that hand in a retrofit2.Callback. */
    default void l0(Callback<T> callback) {
        enqueue(callback);
    }

    /** Makes API methods that return b<T>, on top of Retrofit's own (main-thread) Call adapter. */
    final class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != b.class) return null;
            final Type callType = new ParameterizedType() {
                public Type[] getActualTypeArguments() { return new Type[]{getParameterUpperBound(0, (ParameterizedType) returnType)}; }
                public Type getRawType() { return Call.class; }
                public Type getOwnerType() { return null; }
            };
            @SuppressWarnings("unchecked")
            final CallAdapter<Object, Call<Object>> next = (CallAdapter<Object, Call<Object>>) retrofit.nextCallAdapter(this, callType, annotations);
            return new CallAdapter<Object, b<Object>>() {
                public Type responseType() { return next.responseType(); }
                public b<Object> adapt(Call<Object> call) { return new Wrapped<>(next.adapt(call)); }
            };
        }
    }

    final class Wrapped<T> implements b<T> {
        private final Call<T> call;

        Wrapped(Call<T> call) { this.call = call; }

        public void l0(final d_2<T> callback) {
            enqueue(new Callback<T>() {
                public void onResponse(Call<T> c, Response<T> response) { callback.b(Wrapped.this, new n_2<>(response)); }
                public void onFailure(Call<T> c, Throwable t) { callback.a(Wrapped.this, t); }
            });
        }

        public Response<T> execute() throws IOException { return call.execute(); }
        public void enqueue(Callback<T> callback) { call.enqueue(callback); }
        public boolean isExecuted() { return call.isExecuted(); }
        public void cancel() { call.cancel(); }
        public boolean isCanceled() { return call.isCanceled(); }
        public Call<T> clone() { return new Wrapped<>(call.clone()); }
        public Request request() { return call.request(); }
        public Timeout timeout() { return call.timeout(); }
    }
}
