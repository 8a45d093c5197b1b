// Stand-in for Play Games Services v2 (a sign-in and game service, not rebuilt here): one local player,
// not signed in until asked, with achievements, best scores and saved games kept in memory for the
// life of the app. Calls answer through Tasks, whose listeners run later on the main looper; a
// call that needs the player fails with ApiException 4 while nobody is signed in.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlayGames {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "com.google.android.gms.games.SHOW_ALL_LEADERBOARDS";

    private static Context app;
    static boolean signedIn;
    static Player player;
    static final HashMap<String, Integer> achievementSteps = new HashMap<>();
    static final Set<String> unlockedAchievements = new HashSet<>();
    static final Map<String, Long> bestScores = new HashMap<>();
    static final Map<String, Snapshot> snapshots = new HashMap<>();
    static final Set<String> openSnapshots = new HashSet<>();

    static void start(Context context) {
        if (context == app) {
            return;
        }
        app = context;
        signedIn = false;
        player = new Player(UUID.randomUUID().toString(), "Local player");
        achievementSteps.clear();
        unlockedAchievements.clear();
        bestScores.clear();
        snapshots.clear();
        openSnapshots.clear();
    }

    static <T> Task<T> whenSignedIn(T result) {
        return signedIn ? Tasks.forResult(result) : Tasks.forException(new ApiException(new Status(4, "Sign-in required")));
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    public static class AuthenticationResult {
        private final boolean authenticated;

        AuthenticationResult(boolean authenticated) {
            this.authenticated = authenticated;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }
    }

    public static class GamesSignInClient {
        public Task<AuthenticationResult> isAuthenticated() {
            return Tasks.forResult(new AuthenticationResult(signedIn));
        }

        public Task<AuthenticationResult> signIn() {
            // Always succeeds at once with no sign-in screen; the real client can fail or be
            // cancelled.
            signedIn = true;
            return Tasks.forResult(new AuthenticationResult(true));
        }

        public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
            // Ignores both arguments and makes a random code; the real call asks the server for a
            // code tied to the given client id.
            return whenSignedIn("auth-code-" + UUID.randomUUID());
        }
    }

    public static class PlayersClient {
        public Task<Player> getCurrentPlayer() {
            return whenSignedIn(player);
        }
    }

    public static class AchievementsClient {
        public Task<Intent> getAchievementsIntent() {
            return whenSignedIn(new Intent(ACTION_SHOW_ACHIEVEMENTS)
                    .putExtra("steps", new HashMap<>(achievementSteps))
                    .putStringArrayListExtra("unlocked", new ArrayList<>(unlockedAchievements)));
        }

        public void increment(String id, int steps) {
            if (signedIn) {
                // Only adds up steps and never unlocks; the real client unlocks the achievement
                // once its steps reach the set total.
                achievementSteps.merge(id, steps, Integer::sum);
            }
        }

        public void unlock(String id) {
            if (signedIn) {
                unlockedAchievements.add(id);
            }
        }
    }
}
