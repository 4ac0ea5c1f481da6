package app.network.api;

import java.util.HashMap;

import n.b;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Takes only the token, and the response is an untyped map.
 */
public interface NotificationsApi {

    @GET("notifications")
    b<HashMap<String, Object>> getNotifications(@Query("token") String token);

}
