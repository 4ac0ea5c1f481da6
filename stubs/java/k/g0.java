// Stand-in for OkHttp's ResponseBody under its obfuscated name: p() = string().
package k;

import java.io.IOException;

import okhttp3.ResponseBody;

public class g0 {
    private final ResponseBody body;

    public g0(ResponseBody body) {
        this.body = body;
    }

    public String p() throws IOException {
        return body.string();
    }
}
