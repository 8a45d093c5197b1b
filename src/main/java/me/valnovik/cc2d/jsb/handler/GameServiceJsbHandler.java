/*
 * Connects game-service requests from Jsb to SDK.service(): sign-in, leaderboards, achievements,
 * sharing, in-app review and snapshots. Each handler reads its arguments from the request, starts
 * a FutureTask, and replies through this class's own onRequestCompleted rather than through
 * Jsb.onRequestCompleted. That method sends the task result on success and a formatted message on
 * failure. Leaderboard submit is the only handler that can reply before reaching the SDK, because
 * it rejects scores that are not positive. initialize registers all ten request events.
 */
package me.valnovik.cc2d.jsb.handler;

import com.google.android.gms.common.api.ApiException;

import me.valnovik.cc2d.jsb.Jsb;
import me.valnovik.cc2d.jsb.JsbEvent;
import me.valnovik.cc2d.jsb.JsbRequest;
import me.valnovik.cc2d.jsb.JsbResponse;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.SDK;
import me.valnovik.cc2d.service.TextSnapshot;

public class GameServiceJsbHandler
{
  /**
   * The leaderboard id is read from the generic id field, the same key the achievement unlock
   * handler reads.
   */
  private static String getLeaderboardId(final JsbRequest request)
  {
    return request.getString("id");
  }

  /**
   * Both the submit and show handlers read the score, and showLeaderboard receives it along with
   * the id.
   */
  private static int getLeaderboardSubmitScore(final JsbRequest request)
  {
    return request.getInt("score");
  }

  private static void handleAchievementUnlockReq(final JsbRequest request)
  {
    final var achievementId = request.getString("id");
    // steps is read as an int and forwarded to unlockAchievement as it stands.
    final var steps = request.getInt("steps");

    SDK.get()
      .service()
      .unlockAchievement(achievementId, steps)
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleAchievementsShowReq(final JsbRequest request)
  {
    SDK.get()
      .service()
      .showAchievements()
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleLeaderboardShowReq(final JsbRequest request)
  {
    SDK.get()
      .service()
      .showLeaderboard(getLeaderboardId(request), getLeaderboardSubmitScore(request))
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleLeaderboardSubmitReq(final JsbRequest request)
  {
    final var score = getLeaderboardSubmitScore(request);

    // Scores of zero or below are answered with an error that carries no code or message. For
    // example, score 0 gets an error reply and submitScore is never called, while score 1 goes to
    // the SDK.
    if (score <= 0)
    {
      Jsb.INSTANCE.send(JsbResponse.error(request.event, request.id));
      return;
    }

    SDK.get()
      .service()
      .submitScore(getLeaderboardId(request), score)
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleShareReq(final JsbRequest request)
  {
    final var subject = request.getString("subject");
    final var text = request.getString("text");

    SDK.get()
      .service()
      .share(subject, text)
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleShowInAppReviewReq(final JsbRequest request)
  {
    SDK.get()
      .service()
      .showInAppReview()
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleSignInReq(final JsbRequest request)
  {
    SDK.get()
      .service()
      .signIn()
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleSignOutReq(final JsbRequest request)
  {
    SDK.get()
      .service()
      .signOut()
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleSnapshotReadReq(final JsbRequest request)
  {
    final var fileName = request.getString("fileName");

    SDK.get()
      .service()
      .readSnapshot(fileName)
      .addListener(task -> onRequestCompleted(request, task));
  }

  private static void handleSnapshotWriteReq(final JsbRequest request)
  {
    // The whole request data object is mapped onto TextSnapshot, so its keys must match
    // TextSnapshot's fields instead of being read one by one.
    final var snapshot = request.data.to(TextSnapshot.class);

    SDK.get()
      .service()
      .writeSnapshot(snapshot)
      .addListener(task -> onRequestCompleted(request, task));
  }

  public static void initialize()
  {
    final var jsb = Jsb.INSTANCE;

    jsb.addListener(JsbEvent.SERVICE_SIGN_IN_REQ, request -> {
      handleSignInReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_SIGN_OUT_REQ, request -> {
      handleSignOutReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_LEADERBOARD_SUBMIT_REQ, request -> {
      handleLeaderboardSubmitReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_LEADERBOARD_SHOW_REQ, request -> {
      handleLeaderboardShowReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_ACHIEVEMENT_UNLOCK_REQ, request -> {
      handleAchievementUnlockReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_ACHIEVEMENTS_SHOW_REQ, request -> {
      handleAchievementsShowReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_SHARE_REQ, request -> {
      handleShareReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_SHOW_IN_APP_REVIEW_REQ, request -> {
      handleShowInAppReviewReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_SNAPSHOT_WRITE_REQ, request -> {
      handleSnapshotWriteReq(request);
    });

    jsb.addListener(JsbEvent.SERVICE_SNAPSHOT_READ_REQ, request -> {
      handleSnapshotReadReq(request);
    });
  }

  /**
   * On success, task.getResult() becomes the response payload. On failure, an ApiException becomes
   * statusCode:statusMessage, so status 10 with message msg gives 10:msg. Any other exception
   * contributes only getMessage(), which a Throwable may return as null.
   */
  private static <R> void onRequestCompleted(final JsbRequest request, final FutureTask<R> task)
  {
    if (task.isSuccessful())
    {
      Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id, task.getResult()));
    }
    else
    {
      final var e = task.getException();
      final String msg;
      if (e instanceof ApiException)
      {
        final var apiException = (ApiException) e;
        // String concatenation turns a null status message into the text null, for example
        // 10:null.
        msg = apiException.getStatusCode() + ":" + apiException.getStatusMessage();
      }
      else
      {
        msg = e.getMessage();
      }

      Jsb.INSTANCE.send(JsbResponse.error(request.event, request.id, msg));
    }
  }
}
