/*
 * Declares the game-platform operations the SDK exposes: sign-in, snapshots, achievements,
 * leaderboards, sharing and in-app review. Every operation except initialize returns a FutureTask
 * that reports its outcome.
 */
package me.valnovik.cc2d.service;

import me.valnovik.cc2d.sdk.FutureTask;

public interface GameService {
    void initialize();

    FutureTask<TextSnapshot> readSnapshot(String filename);

    FutureTask<Void> share(String subject, String content);

    FutureTask<Void> showAchievements();

    FutureTask<Void> showInAppReview();

    FutureTask<Void> showLeaderboard(String id, int score);

    FutureTask<PlayerInfo> signIn();

    FutureTask<Void> signOut();

    FutureTask<Void> submitScore(String id, int score);

    FutureTask<Void> unlockAchievement(String id, int steps);

    FutureTask<Void> writeSnapshot(TextSnapshot ss);
}
