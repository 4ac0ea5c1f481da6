package app.network.api;

import java.util.HashMap;

import n.b;
import n.s.a;
import n.s.e_2;
import n.s.l_2;
import n.s.q;

public interface PollApi {

    @e_2("polls")
    b<HashMap<String, Object>> getPolls(@q("token") String token);

    /**
     * Poll ids are sent under "anketaId", the same name SurveyApi uses for survey ids.
     */
    @e_2("poll/odgovori")
    b<HashMap<String, Object>> getPollAnswers(@q("token") String token, @q("anketaId") int pollId);

    @l_2("poll/rating")
    b<HashMap<String, Object>> submitPollRating(@q("token") String token, @a HashMap<String, Object> request);

    @l_2("poll/klik")
    b<HashMap<String, Object>> submitPollClick(@q("token") String token, @a HashMap<String, Object> request);

}
