package app.network.api;

import java.util.HashMap;

import n.b;
import n.s.e_2;
import n.s.q;

/**
 * Takes only the token, and the response is an untyped map.
 */
public interface NotificationsApi {

    @e_2("notifications")
    b<HashMap<String, Object>> getNotifications(@q("token") String token);

}
