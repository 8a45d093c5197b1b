// Stand-in for Play Games Services v2 (a sign-in and game service, not rebuilt here): each board keeps the player's
// best score, which its screen (an intent with ACTION_SHOW_LEADERBOARD) carries as "score".
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    public void submitScore(String leaderboardId, long score) {
        if (PlayGames.signedIn) {
            // Always keeps the larger score; a real board can be set so that a lower score is
            // better.
            PlayGames.bestScores.merge(leaderboardId, score, Math::max);
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return PlayGames.whenSignedIn(new Intent(PlayGames.ACTION_SHOW_ALL_LEADERBOARDS));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return PlayGames.whenSignedIn(new Intent(PlayGames.ACTION_SHOW_LEADERBOARD)
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("score", PlayGames.bestScores.getOrDefault(leaderboardId, 0L)));
    }
}
