package app.network.api;

import java.util.HashMap;

import n.b;
import n.s.a;
import n.s.e_2;
import n.s.l_2;
import n.s.q;

/**
 * Endpoint paths are relative. Every method takes the user token first, and every response comes
 * back as an untyped map.
 */
public interface SurveyApi {

    @e_2("ankete")
    b<HashMap<String, Object>> getSurveys(@q("token") String token);

    /**
     * The survey id is sent under the name "anketaId".
     */
    @e_2("anketa/odgovori")
    b<HashMap<String, Object>> getSurveyAnswers(@q("token") String token, @q("anketaId") int surveyId);

    @l_2("rating")
    b<HashMap<String, Object>> submitRating(@q("token") String token, @a HashMap<String, Object> request);

    @l_2("klik")
    b<HashMap<String, Object>> submitClick(@q("token") String token, @a HashMap<String, Object> request);

    @l_2("nps")
    b<HashMap<String, Object>> submitNps(@q("token") String token, @a HashMap<String, Object> request);

    @l_2("visitTest")
    b<HashMap<String, Object>> submitVisitTest(@q("token") String token, @a HashMap<String, Object> request);

    @l_2("test/klik")
    b<HashMap<String, Object>> submitTestClick(@q("token") String token, @a HashMap<String, Object> request);

}
