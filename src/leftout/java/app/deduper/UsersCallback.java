/*
 * Applies a users response to the shared user state. It dispatches a UsersResponseEvent, tracks
 * unread counts, sets the current user, and updates the config, unread conversations and unread
 * conversation ids in the EventLogger. The body must be a UsersResponse.Builder, or the cast
 * throws.
 */
package app.deduper;

import app.events.EventLogger;
import app.events.UsersResponseEvent;
import app.player.StateHolder;

import io.intercom.android.sdk.models.UsersResponse;

public final class UsersCallback extends StateHolder {
    public final UserResponseHandlers handlers;

    public UsersCallback(UserResponseHandlers userHandlers) {
        super(20);
        this.handlers = userHandlers;
    }

    @Override
    public final void onBodyReceived(Object body) {
        UsersResponse response = ((UsersResponse.Builder) body).build();
        UserResponseHandlers handlers = this.handlers;
        handlers.userStore.dispatch(new UsersResponseEvent(response));
        handlers.unreadTracker.track(response);
        handlers.conversationStore.setUser(response.getUser());
        EventLogger store = handlers.userStore;
        store.updateConfig(response.getConfig());
        store.updateUnreadConversations(response.getUnreadConversations().getConversations());
        store.updateUnreadConversationIds(response.getUnreadConversations().getUnreadConversationIds());
    }
}
