package app.network.api;

import java.util.HashMap;

import n.b;
import n.s.a;
import n.s.e_2;
import n.s.l_2;
import n.s.q;

/**
 * login is the only call here that takes no token.
 */
public interface UserApi {

    @l_2("login")
    b<HashMap<String, Object>> login(@a HashMap<String, Object> request);

    @l_2("saveDeviceForUser")
    b<HashMap<String, Object>> saveDeviceForUser(@q("token") String token, @a HashMap<String, Object> request);

    @e_2("refreshToken")
    b<HashMap<String, Object>> refreshToken(@q("token") String token);

    @e_2("checkTokenValidity")
    b<HashMap<String, Object>> checkTokenValidity(@q("token") String token);

    @e_2("user")
    b<HashMap<String, Object>> getUser(@q("token") String token);

    @e_2("user/history")
    b<HashMap<String, Object>> getUserHistory(@q("token") String token);

    /**
     * This call uses "anketa_id" with an underscore, unlike the "anketaId" used elsewhere.
     */
    @e_2("user/history/getWrongUserQuestionsPerClickFO")
    b<HashMap<String, Object>> getWrongQuestions(@q("token") String token, @q("anketa_id") int pollId);

    /**
     * Sends only the token, with no request body.
     */
    @l_2("logout")
    b<HashMap<String, Object>> logout(@q("token") String token);

}
