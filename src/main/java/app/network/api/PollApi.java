/*
 * Retrofit interface for polls that lists them, loads one poll's answers by id and posts rating
 * and click bodies. Every call carries the user token as a query parameter.
 */
package app.network.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PollApi {

    @GET("polls")
    Call<HashMap<String, Object>> getPolls(@Query("token") String token);

    /**
     * Sends the poll id under the same anketaId key that the survey answers call uses.
     */
    @GET("poll/odgovori")
    Call<HashMap<String, Object>> getPollAnswers(@Query("token") String token, @Query("anketaId") int pollId);

    @POST("poll/rating")
    Call<HashMap<String, Object>> submitPollRating(@Query("token") String token, @Body HashMap<String, Object> request);

    @POST("poll/klik")
    Call<HashMap<String, Object>> submitPollClick(@Query("token") String token, @Body HashMap<String, Object> request);

}
