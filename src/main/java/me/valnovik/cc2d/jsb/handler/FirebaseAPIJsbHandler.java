/*
 * Routes Firebase auth and database requests from Jsb to the SDK's Firebase API. Sign-in, linking,
 * read, write and delete return a FutureTask, and Jsb.onRequestCompleted is attached to it, so the
 * reply is sent only when the task finishes. User info and sign-out call the SDK synchronously and
 * reply ok at once. initialize registers all eight request events on the shared Jsb instance.
 */
package me.valnovik.cc2d.jsb.handler;

import me.valnovik.cc2d.Message;
import me.valnovik.cc2d.jsb.Jsb;
import me.valnovik.cc2d.jsb.JsbEvent;
import me.valnovik.cc2d.jsb.JsbRequest;
import me.valnovik.cc2d.jsb.JsbResponse;
import me.valnovik.cc2d.sdk.FutureTask;
import me.valnovik.cc2d.sdk.SDK;

public class FirebaseAPIJsbHandler
{
  private static void handleDbDelete(final JsbRequest request)
  {
    final var path = request.getString("path");

    SDK.get()
      .firebaseAPI()
      .delete(path)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleDbRead(final JsbRequest request)
  {
    final var path = request.getString("path");
    SDK.get().firebaseAPI().read(path).addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleDbWrite(final JsbRequest request)
  {
    final var path = request.getString("path");
    final var data = request.getObj("data");
    // A missing data object fails the request locally with UNKNOWN_ERROR through an already-failed
    // task. The reply therefore goes through the same completion path as an SDK failure, and write
    // is never called.
    if (data == null)
    {
      Jsb.onRequestCompleted(request, FutureTask.failure(Message.UNKNOWN_ERROR));
      return;
    }

    SDK.get()
      .firebaseAPI()
      .write(path, data)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleGetUserInfo(final JsbRequest request)
  {
    // The current user is read synchronously and sent as the payload exactly as currentUser
    // returns it.
    final var user = SDK.get().firebaseAPI().currentUser();

    Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id, user));
  }

  private static void handleSignInAnonymously(final JsbRequest request)
  {
    SDK.get()
      .firebaseAPI()
      .signInAnonymously()
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleSignInPlayGames(final JsbRequest request)
  {
    final var clientId = request.getString("webClientId");

    // Sign-in and account linking both take the request's webClientId and pass false as the second
    // argument.
    SDK.get()
      .firebaseAPI()
      .signInWithPlayGames(clientId, false)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  private static void handleSignOut(final JsbRequest request)
  {
    SDK.get().firebaseAPI().signOut();

    Jsb.INSTANCE.send(JsbResponse.ok(request.event, request.id));
  }

  private static void handleUserLinkToPlayGames(final JsbRequest request)
  {
    final var clientId = request.getString("webClientId");

    SDK.get()
      .firebaseAPI()
      .linkUserWithPlayGames(clientId, false)
      .addListener(task -> Jsb.onRequestCompleted(request, task));
  }

  /**
   * Sign-out is registered under FIREBASE_SIGN_OUT, which, unlike the other events, has no _REQ
   * suffix, so the calling side must send that exact event.
   */
  public static void initialize()
  {
    final var jsb = Jsb.INSTANCE;

    jsb.addListener(JsbEvent.FIREBASE_SIGN_IN_ANONYMOUSLY_REQ, request -> {
      handleSignInAnonymously(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_SIGN_IN_PLAY_GAMES_REQ, request -> {
      handleSignInPlayGames(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_USER_LINK_TO_PLAYGAMES_REQ, request -> {
      handleUserLinkToPlayGames(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_USER_INFO_REQ, request -> {
      handleGetUserInfo(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_SIGN_OUT, request -> {
      handleSignOut(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_DB_READ_REQ, request -> {
      handleDbRead(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_DB_WRITE_REQ, request -> {
      handleDbWrite(request);
    });

    jsb.addListener(JsbEvent.FIREBASE_DB_DELETE_REQ, request -> {
      handleDbDelete(request);
    });
  }
}
