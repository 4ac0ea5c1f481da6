/*
 * Retrofit interface that fetches notifications for the user whose token is sent as a query
 * parameter.
 */
package app.network.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NotificationsApi {

    @GET("notifications")
    Call<HashMap<String, Object>> getNotifications(@Query("token") String token);

}
