/*
 * Retrofit interface for surveys with two GET calls, one listing surveys and one loading a
 * survey's answers. Five POST calls send caller-built map bodies for ratings, clicks, NPS, visit
 * tests and test clicks. Each call passes the token as a query parameter.
 */
package app.network.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SurveyApi {

    @GET("ankete")
    Call<HashMap<String, Object>> getSurveys(@Query("token") String token);

    @GET("anketa/odgovori")
    Call<HashMap<String, Object>> getSurveyAnswers(@Query("token") String token, @Query("anketaId") int surveyId);

    /**
     * Posts to the root rating path, while PollApi posts its ratings under poll/.
     */
    @POST("rating")
    Call<HashMap<String, Object>> submitRating(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("klik")
    Call<HashMap<String, Object>> submitClick(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("nps")
    Call<HashMap<String, Object>> submitNps(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("visitTest")
    Call<HashMap<String, Object>> submitVisitTest(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("test/klik")
    Call<HashMap<String, Object>> submitTestClick(@Query("token") String token, @Body HashMap<String, Object> request);

}
