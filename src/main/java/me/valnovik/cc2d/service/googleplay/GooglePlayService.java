/*
 * Implements GameService on Play Games services and the Play in-app review API, adapting their
 * Task callbacks onto FutureTaskImpl objects. The authenticated flag, set in onAuthenticated,
 * decides the path. Operations needing a signed-in player run directly when it is true; otherwise
 * they run doSignIn first, chain the work onto its success and forward its failure. Snapshot reads
 * and writes go through openSnapshot, which resolves at most one conflict by keeping the more
 * recently modified copy. initialize sets up the Play Games SDK and sets the flag when a session
 * already exists.
 */
package me.valnovik.cc2d.service.googleplay;

import android.content.Intent;

import com.cocos.lib.GlobalObject;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.FutureTaskImpl;
import me.valnovik.cc2d.service.GameService;
import me.valnovik.cc2d.service.GameServiceException;
import me.valnovik.cc2d.service.PlayerInfo;
import me.valnovik.cc2d.service.TextSnapshot;

public class GooglePlayService implements GameService {
    /**
     * Request codes passed to startActivityForResult when the achievements and leaderboard screens
     * are launched.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    private static final int RC_LEADERBOARD_UI = 9004;

    /**
     * Becomes true in onAuthenticated. The operations that need a signed-in player check it to
     * decide whether to call doSignIn first.
     */
    private boolean authenticated;
    /**
     * The player last fetched by onAuthenticated; signOut clears it.
     */
    private Player player;

    /**
     * These overloads create a fresh task. The FutureTaskImpl overloads instead complete a task
     * the caller already holds, which lets signIn return its task before the outcome is known.
     */
    private FutureTask<PlayerInfo> doSignIn() {
        FutureTaskImpl<PlayerInfo> task = new FutureTaskImpl<>();
        doSignIn(task);
        return task;
    }

    private FutureTask<PlayerInfo> onAuthenticated() {
        FutureTaskImpl<PlayerInfo> task = new FutureTaskImpl<>();
        onAuthenticated(task);
        return task;
    }

    private void doSignIn(FutureTaskImpl<PlayerInfo> task) {
        // Runs the interactive sign-in. An authenticated result moves on to fetching the player,
        // while an unauthenticated result or a Task failure fails the task.
        PlayGames.getGamesSignInClient(GlobalObject.getActivity())
                .signIn()
                .addOnSuccessListener(res -> {
                    if (res.isAuthenticated()) {
                        onAuthenticated(task);
                    } else {
                        // Sign-in finished without an exception but without authentication, so an
                        // error is created here to fail the task.
                        task.onFailure(new GameServiceException(Message.UNKNOWN_ERROR));
                    }
                }).addOnFailureListener(task::onFailure);
    }

    private void onAuthenticated(FutureTaskImpl<PlayerInfo> task) {
        // The flag is set before the player lookup, so it stays true even if getCurrentPlayer
        // fails.
        authenticated = true;
        PlayGames.getPlayersClient(GlobalObject.getActivity())
                .getCurrentPlayer()
                .addOnSuccessListener(p -> {
                    player = p;
                    // The icon URI is passed as a string, or as null when the player has no icon
                    // image.
                    task.onSuccess(new PlayerInfo(p.getPlayerId(), p.getDisplayName(), p.hasIconImage() ? p.getIconImageUri().toString() : null));
                }).addOnFailureListener(task::onFailure);
    }

    private void processSnapshotDataOrConflict(FutureTaskImpl<Snapshot> task, SnapshotsClient.DataOrConflict<Snapshot> res, boolean resolveConflict) {
        // With no conflict, the task completes with the snapshot. On a conflict, resolveConflict
        // controls whether one resolution is attempted. The recursive call passes false, so a
        // conflict that remains after resolution fails the task instead of looping.
        if (!res.isConflict()) {
            task.onSuccess(res.getData());
        } else {
            if (!resolveConflict) {
                task.onFailure(new GameServiceException(Message.SNAPSHOT_DATA_CONFLICT));
                return;
            }
            SnapshotsClient.SnapshotConflict sc = res.getConflict();
            Snapshot s0 = sc.getSnapshot();
            Snapshot s1 = sc.getConflictingSnapshot();
            // Keeps the snapshot with the later last-modified timestamp, and s0 on a tie. For
            // example, timestamps 100 and 250 select s1.
            Snapshot resolvedS = s0.getMetadata().getLastModifiedTimestamp() < s1.getMetadata().getLastModifiedTimestamp() ? s1 : s0;
            PlayGames.getSnapshotsClient(GlobalObject.getActivity())
                    .resolveConflict(sc.getConflictId(), resolvedS)
                    .addOnSuccessListener(res2 -> processSnapshotDataOrConflict(task, res2, false))
                    .addOnFailureListener(task::onFailure);
        }
    }

    private void readSnapshot0(FutureTaskImpl<TextSnapshot> task, String filename) {
        // Reads the whole content as UTF-8 text and copies the description, played time and
        // progress from the snapshot's metadata.
        openSnapshot(filename)
                .addOnSuccessListener(snapshot -> {
                    try {
                        SnapshotMetadata md = snapshot.getMetadata();
                        byte[] data = snapshot.getSnapshotContents().readFully();
                        TextSnapshot result = new TextSnapshot();
                        result.fileName = filename;
                        result.data = new String(data, StandardCharsets.UTF_8);
                        result.description = md.getDescription();
                        result.playedTimeMillis = md.getPlayedTime();
                        result.progressValue = md.getProgressValue();
                        task.onSuccess(result);
                    } catch (IOException e) {
                        // An IOException from readFully fails the task, and the finally block
                        // still releases the snapshot.
                        task.onFailure(e);
                    } finally {
                        // Reading changes nothing, so the snapshot is closed without a commit.
                        PlayGames.getSnapshotsClient(GlobalObject.getActivity()).discardAndClose(snapshot);
                    }
                }).addOnFailureListener(task::onFailure);
    }

    private void showAchievements0(FutureTaskImpl<Void> task) {
        PlayGames.getAchievementsClient(GlobalObject.getActivity())
                .getAchievementsIntent()
                .addOnSuccessListener(intent -> {
                    // The task succeeds once the achievements screen is launched, not when the
                    // player closes it.
                    GlobalObject.getActivity().startActivityForResult(intent, RC_ACHIEVEMENT_UI);
                    task.onSuccess(null);
                }).addOnFailureListener(task::onFailure);
    }

    private void showLeaderboard0(String id, FutureTaskImpl<Void> task, int score) {
        // A positive score with a non-empty id is submitted before the screen opens, and
        // submitScore's task is not awaited. A score of 0 or less, or a missing id, skips the
        // submission.
        if (score > 0 && id != null && !id.isEmpty()) {
            submitScore(id, score);
        }
        LeaderboardsClient client = PlayGames.getLeaderboardsClient(GlobalObject.getActivity());
        // A null or empty id opens the list of all leaderboards; otherwise the screen of that one
        // leaderboard opens.
        Task<Intent> intentTask = id == null || id.isEmpty() ? client.getAllLeaderboardsIntent() : client.getLeaderboardIntent(id);
        intentTask.addOnSuccessListener(intent -> {
            GlobalObject.getActivity().startActivityForResult(intent, RC_LEADERBOARD_UI);
            task.onSuccess(null);
        }).addOnFailureListener(task::onFailure);
    }

    private void unlockAchievement0(FutureTaskImpl<Void> task, String id, int steps) {
        // Positive steps advance an incremental achievement by that amount; zero or negative steps
        // unlock it outright. For example, steps 3 increments by 3 and steps 0 unlocks.
        if (steps > 0) {
            PlayGames.getAchievementsClient(GlobalObject.getActivity()).increment(id, steps);
        } else {
            PlayGames.getAchievementsClient(GlobalObject.getActivity()).unlock(id);
        }
        // Success is reported as soon as the request is handed to the achievements client.
        task.onSuccess(null);
    }

    private void writeSnapshot0(FutureTaskImpl<Void> task, TextSnapshot ts) {
        openSnapshot(ts.fileName).addOnSuccessListener(snapshot -> {
            // The text is stored as UTF-8 bytes, matching the decoding in readSnapshot0.
            byte[] data = ts.data.getBytes(StandardCharsets.UTF_8);
            snapshot.getSnapshotContents().writeBytes(data);
            SnapshotMetadataChange md = new SnapshotMetadataChange.Builder()
                    .setDescription(ts.description)
                    .setPlayedTimeMillis(ts.playedTimeMillis)
                    .setProgressValue(ts.progressValue)
                    .build();
            // commitAndClose saves the contents and metadata together, and the task succeeds only
            // after the commit completes.
            PlayGames.getSnapshotsClient(GlobalObject.getActivity())
                    .commitAndClose(snapshot, md)
                    .addOnSuccessListener(snapshotMetadata -> task.onSuccess(null))
                    .addOnFailureListener(task::onFailure);
        }).addOnFailureListener(task::onFailure);
    }

    private FutureTask<Snapshot> openSnapshot(String fileName) {
        FutureTaskImpl<Snapshot> task = new FutureTaskImpl<>();
        // Creates the snapshot if it is missing. Conflicts left by the policy get one resolution
        // attempt in processSnapshotDataOrConflict.
        PlayGames.getSnapshotsClient(GlobalObject.getActivity())
                .open(fileName, true, SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                .addOnSuccessListener(dataOrConflict -> processSnapshotDataOrConflict(task, dataOrConflict, true))
                .addOnFailureListener(task::onFailure);
        // The returned task completes later, once open and any conflict resolution have finished.
        return task;
    }

    @Override
    public void initialize() {
        // The Play Games SDK is initialized with the application context before any client is
        // requested.
        PlayGamesSdk.initialize(GlobalObject.getContext());
        PlayGames.getGamesSignInClient(GlobalObject.getActivity())
                .isAuthenticated()
                .addOnSuccessListener(result -> {
                    // Only picks up an existing session without prompting. If there is none,
                    // nothing happens here and later operations fall back to doSignIn.
                    if (result.isAuthenticated()) {
                        onAuthenticated();
                    }
                });
    }

    @Override
    public FutureTask<TextSnapshot> readSnapshot(String filename) {
        FutureTaskImpl<TextSnapshot> task = new FutureTaskImpl<>();
        // Without a confirmed session, sign-in runs first and the read is chained onto its
        // success; a sign-in failure fails the returned task.
        if (authenticated) {
            readSnapshot0(task, filename);
        } else {
            doSignIn().addOnSuccessListener(playerInfo -> readSnapshot0(task, filename))
                    .addOnFailureListener(task::onFailure);
        }
        return task;
    }

    @Override
    public FutureTask<Void> share(String subject, String content) {
        // Opens the system chooser with a plain-text ACTION_SEND intent. The returned task is
        // already successful, whatever the user picks.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        GlobalObject.getActivity().startActivity(Intent.createChooser(intent, null));
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> showAchievements() {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        // Uses the same sign-in-then-run pattern as readSnapshot.
        if (authenticated) {
            showAchievements0(task);
        } else {
            doSignIn()
                    .addOnSuccessListener(playerInfo -> showAchievements0(task))
                    .addOnFailureListener(task::onFailure);
        }
        return task;
    }

    @Override
    public FutureTask<Void> showInAppReview() {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        ReviewManager manager = ReviewManagerFactory.create(GlobalObject.getContext());
        // The review has two steps: requestReviewFlow yields the request that launchReviewFlow
        // consumes. A failure in either step fails the task.
        manager.requestReviewFlow()
                .addOnSuccessListener(request -> manager
                        .launchReviewFlow(GlobalObject.getActivity(), request)
                        .addOnSuccessListener(task::onSuccess)
                        .addOnFailureListener(e -> task.onFailure(e)))
                .addOnFailureListener(task::onFailure);
        return task;
    }

    @Override
    public FutureTask<Void> showLeaderboard(String id, int score) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        if (authenticated) {
            showLeaderboard0(id, task, score);
        } else {
            // Branches on the sign-in outcome through addListener directly, with the same effect
            // as the success and failure listener pair used elsewhere.
            doSignIn().addListener(t -> {
                if (t.isSuccessful()) {
                    showLeaderboard0(id, task, score);
                } else {
                    task.onFailure(t.getException());
                }
            });
        }
        return task;
    }

    @Override
    public FutureTask<PlayerInfo> signIn() {
        FutureTaskImpl<PlayerInfo> task = new FutureTaskImpl<>();
        // Checks for an existing session first and fetches the player directly if one exists.
        // Otherwise it starts interactive sign-in, which completes the same task.
        PlayGames.getGamesSignInClient(GlobalObject.getActivity()).isAuthenticated().addOnSuccessListener(result -> {
            if (result.isAuthenticated()) {
                onAuthenticated(task);
            } else {
                doSignIn(task);
            }
        }).addOnFailureListener(task::onFailure);
        return task;
    }

    @Override
    public FutureTask<Void> signOut() {
        // Only the cached player is cleared. No Play Games call is made, and the returned task is
        // already successful.
        player = null;
        return FutureTask.success();
    }

    @Override
    public FutureTask<Void> submitScore(String id, int score) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        // Unlike the other operations, a missing session fails at once with NOT_LOGIN instead of
        // starting sign-in.
        if (!authenticated) {
            task.onFailure(new GameServiceException(Message.NOT_LOGIN));
            return task;
        }
        PlayGames.getLeaderboardsClient(GlobalObject.getActivity()).submitScore(id, score);
        // Success means only that the score was handed to the leaderboards client; the submission
        // itself is not awaited.
        task.onSuccess(null);
        return task;
    }

    @Override
    public FutureTask<Void> unlockAchievement(String id, int steps) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        // Uses the same sign-in-then-run pattern as readSnapshot.
        if (authenticated) {
            unlockAchievement0(task, id, steps);
        } else {
            doSignIn()
                    .addOnSuccessListener(
                            playerInfo -> unlockAchievement0(task, id, steps)
                    ).addOnFailureListener(task::onFailure);
        }
        return task;
    }

    @Override
    public FutureTask<Void> writeSnapshot(TextSnapshot ss) {
        FutureTaskImpl<Void> task = new FutureTaskImpl<>();
        // Uses the same sign-in-then-run pattern as readSnapshot.
        if (authenticated) {
            writeSnapshot0(task, ss);
        } else {
            doSignIn()
                    .addOnSuccessListener(
                            playerInfo -> writeSnapshot0(task, ss)
                    ).addOnFailureListener(task::onFailure);
        }
        return task;
    }
}
