/*
 * Applies a logged-event response to the shared user state. It dispatches a UsersResponseEvent,
 * updates the unread tracker and the current user, then pushes the config, carousel, unread
 * conversations and unread ids into the EventLogger. It differs from UsersCallback only in the
 * carousel update.
 */
package app.deduper;

import app.events.EventLogger;
import app.events.UsersResponseEvent;
import app.player.StateHolder;

import io.intercom.android.sdk.models.LogEventResponse;

public final class LogEventCallback extends StateHolder {
  public final UserResponseHandlers handlers;

  public LogEventCallback(UserResponseHandlers userHandlers) {
    super(20);
    this.handlers = userHandlers;
  }

  @Override
  public final void onBodyReceived(Object body) {
    LogEventResponse response = ((LogEventResponse.Builder) body).build();
    UserResponseHandlers handlers = this.handlers;
    handlers.userStore.dispatch(new UsersResponseEvent(response));
    handlers.unreadTracker.track(response);
    handlers.conversationStore.setUser(response.getUser());
    EventLogger store = handlers.userStore;
    store.updateConfig(response.getConfig());
    store.updateCarousel(response.getCarousel());
    store.updateUnreadConversations(response.getUnreadConversations().getConversations());
    store.updateUnreadConversationIds(response.getUnreadConversations().getUnreadConversationIds());
  }
}
