/*
 * Fallback GameService that does no platform work and answers each call with an already-completed
 * task. Only readSnapshot fails, with an SDKException saying the operation is not supported. Every
 * other method succeeds with a null result. Because resolved tasks call new listeners immediately,
 * listeners attached afterwards still fire.
 */
package me.valnovik.cc2d.service;

import me.valnovik.cc2d.sdk.FutureTask;

public class NoGameService implements GameService {
    @Override
    public void initialize() {
    }

    @Override
    public FutureTask<TextSnapshot> readSnapshot(String filename) {
        return FutureTask.failure("Not Supported Operation");
    }

    @Override
    public FutureTask<Void> share(String subject, String content) {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> showAchievements() {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> showInAppReview() {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> showLeaderboard(String id, int score) {
        return FutureTask.success();
    }

    @Override
    public FutureTask<PlayerInfo> signIn() {
        // The success carries no player, so callers receive a null PlayerInfo here.
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> signOut() {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> submitScore(String id, int score) {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> unlockAchievement(String id, int steps) {
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> writeSnapshot(TextSnapshot ss) {
        return FutureTask.success();
    }
}
