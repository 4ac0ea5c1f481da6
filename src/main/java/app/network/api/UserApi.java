/*
 * Retrofit interface for account calls. Login posts a credential body and is the only call here
 * without a token query parameter. The others send the token and cover device registration, token
 * refresh and validity checks, profile and history reads, and logout.
 */
package app.network.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    @POST("login")
    Call<HashMap<String, Object>> login(@Body HashMap<String, Object> request);

    @POST("saveDeviceForUser")
    Call<HashMap<String, Object>> saveDeviceForUser(@Query("token") String token, @Body HashMap<String, Object> request);

    @GET("refreshToken")
    Call<HashMap<String, Object>> refreshToken(@Query("token") String token);

    @GET("checkTokenValidity")
    Call<HashMap<String, Object>> checkTokenValidity(@Query("token") String token);

    @GET("user")
    Call<HashMap<String, Object>> getUser(@Query("token") String token);

    @GET("user/history")
    Call<HashMap<String, Object>> getUserHistory(@Query("token") String token);

    /**
     * This call names its id parameter anketa_id with an underscore, unlike the anketaId key in
     * the survey and poll answer calls.
     */
    @GET("user/history/getWrongUserQuestionsPerClickFO")
    Call<HashMap<String, Object>> getWrongQuestions(@Query("token") String token, @Query("anketa_id") int surveyId);

    @POST("logout")
    Call<HashMap<String, Object>> logout(@Query("token") String token);

}
