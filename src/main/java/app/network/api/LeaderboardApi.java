package app.network.api;

import java.util.HashMap;

import n.b;
import n.s.e_2;
import n.s.q;

/**
 * Year and period are typed Object, so callers may pass any value.
 */
public interface LeaderboardApi {

    @e_2("leaderboard")
    b<HashMap<String, Object>> getLeaderboard(@q("token") String token, @q("p_year") Object year, @q("p_period") Object period);

}
