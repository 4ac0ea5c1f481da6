/*
 * Retrofit interface that fetches the leaderboard as an untyped map, with token, year and period
 * as query parameters.
 */
package app.network.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LeaderboardApi {

    @GET("leaderboard")
    Call<HashMap<String, Object>> getLeaderboard(@Query("token") String token, @Query("p_year") Object year, @Query("p_period") Object period);

}
