/*
 * Handles the reply to a register-or-update-user request. On success it posts onSuccess to the
 * main thread and reloads the conversation store. Then, if the stored user id still matches the
 * one the request was made for, it spreads the returned user, config, unread conversations,
 * carousel and survey into the shared stores. It also records a timing metric and marks a
 * non-empty push token as submitted. On error it sends the request again without intercom_id when
 * the server answers 404 with code not_found, and otherwise posts the error to the callback on the
 * main thread.
 */
package app.deduper;

import android.os.Handler;
import android.os.Looper;

import app.async.DispatchRunnable;
import app.events.EventLogger;
import app.events.UsersResponseEvent;
import messaging.ipc.HttpResult;
import app.injector.ErrorCallback;
import app.player.StateHolder;
import app.state.ConversationStore;
import intercom.datastore.PushTokenRepository;

import io.intercom.android.sdk.models.UpdateUserResponse;
import io.intercom.android.sdk.models.UsersResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RegisterUserCallback extends StateHolder {
  public final String userId;
  public final ErrorCallback callback;
  public final ConversationRepository repository;
  public final HashMap<String, Object> params;

  public RegisterUserCallback(ConversationRepository repositoryParam,
                              ErrorCallback callbackParam,
                              String userIdHash,
                              HashMap<String, Object> paramMap) {
    super(20);
    this.repository = repositoryParam;
    this.callback = callbackParam;
    this.userId = userIdHash;
    this.params = paramMap;
  }

  @Override
  public final void onBodyReceived(Object body) {
    UpdateUserResponse.Builder updateUserResponseBuilder = (UpdateUserResponse.Builder) body;
    // Success is posted before the user-id check, so the callback fires even when the rest of the
    // response is then ignored.
    new Handler(Looper.getMainLooper()).post(new SuccessFailureRunnable(this.callback, 0));
    ConversationStore conversationStoreInRepository = this.repository.conversationStore;
    PushTokenRepository pushTokenRepository = this.repository.pushTokenRepository;
    EventLogger userStore = this.repository.eventLogger;
    // The store is reloaded first so that userId reflects its latest state before the comparison.
    conversationStoreInRepository.load();
    String currentUserId = conversationStoreInRepository.userId;

    // If the stored id differs from the one this request was made for, none of the response data
    // is applied.
    if (this.userId.equals(currentUserId)) {
      ConversationRepository.logger.log("Successfully registered or updated user");
      UserResponseHandlers userResponseHandlers = this.repository.userResponseHandlers;
      // Throws NullPointerException here if the repository has no handlers.
      userResponseHandlers.getClass();
      EventLogger eventLogger = userResponseHandlers.userStore;
      // The same builder is built twice: here as a UsersResponse for the user, config and unread
      // data, and below as an UpdateUserResponse for the carousel and survey.
      UsersResponse user1 = ((UsersResponse.Builder) updateUserResponseBuilder).build();
      UsersResponseEvent usersResponseEvent = new UsersResponseEvent(user1);
      eventLogger.dispatch(usersResponseEvent);
      userResponseHandlers.unreadTracker.track(user1);
      userResponseHandlers.conversationStore.setUser(user1.getUser());
      eventLogger.updateConfig(user1.getConfig());
      eventLogger.updateUnreadConversations(user1.getUnreadConversations().getConversations());
      eventLogger.updateUnreadConversationIds(user1.getUnreadConversations().getUnreadConversationIds());
      UpdateUserResponse updateUserResponse = updateUserResponseBuilder.build();
      userStore.updateCarousel(updateUserResponse.getCarousel());
      userStore.updateSurvey(updateUserResponse.getSurveyData());
      this.repository.metricTracker.trackEvent("finish", "time-to-complete-ping-ms");

      // The flag is set only when a token exists; an empty token leaves it unchanged.
      if (!pushTokenRepository.getPushToken().isEmpty()) {
        pushTokenRepository.setDeviceTokenSubmitted(true);
      }
    }
  }

  @Override
  public final void logError(String errorResult, HttpResult httpResult) {
    // The message passed in is ignored and a fixed text is logged with the response.
    super.logError("Failed to register or update user", httpResult);
  }

  @Override
  public final void onError(HttpResult networkResponse) {
    // If params has no user entry this is null, and the retry path below is skipped.
    Map<String, String> objectModifications = (Map) this.params.get("user");
    String data = (String) networkResponse.body;
    HashMap<String, Object> userParamsSnapshot = this.params;
    String userId = this.userId;
    ErrorCallback callback = this.callback;

    // A retry needs a body, status 404, and a user map that has intercom_id plus at least one
    // other attribute, so something is still left to send once the id is removed.
    if (data != null &&
        networkResponse.code == 404 &&
        objectModifications != null &&
        objectModifications.get("intercom_id") != null &&
        objectModifications.size() > 1) {

      // A stale intercom_id is dropped and the registration retried without it.
      boolean notFound;
      try {
        // Reads errors[0].code from the JSON body. A body that is not JSON, or that lacks any of
        // these fields, throws and is treated as some other error.
        notFound = new JSONObject(data).getJSONArray("errors").getJSONObject(0).getString("code").equals("not_found");
      } catch (Exception exception) {
        ConversationRepository.logger.getClass();
        notFound = false;
      }
      if (notFound) {
        // The retried params no longer carry intercom_id, so a second identical failure cannot
        // meet the retry condition again.
        objectModifications.remove("intercom_id");
        userParamsSnapshot.put("user", objectModifications);
        this.repository.registerUser(userParamsSnapshot, userId, callback);
        return;
      }
    }

    // Every other failure, including a 404 with a different code, reaches the callback on the main
    // thread along with a message taken from the response.
    String errorMessage = app.intercom.ui3.ScreenHelpers.extractErrorMessage(networkResponse);
    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(callback, networkResponse, errorMessage, 3));
  }
}
