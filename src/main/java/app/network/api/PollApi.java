package app.network.api;

import java.util.HashMap;

import n.b;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PollApi {

    @GET("polls")
    b<HashMap<String, Object>> getPolls(@Query("token") String token);

    /**
     * Poll ids are sent under "anketaId", the same name SurveyApi uses for survey ids.
     */
    @GET("poll/odgovori")
    b<HashMap<String, Object>> getPollAnswers(@Query("token") String token, @Query("anketaId") int pollId);

    @POST("poll/rating")
    b<HashMap<String, Object>> submitPollRating(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("poll/klik")
    b<HashMap<String, Object>> submitPollClick(@Query("token") String token, @Body HashMap<String, Object> request);

}
