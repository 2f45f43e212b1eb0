/*
 * Groups the EventLogger, ConversationStore and UnreadConversationsTracker that the user-response
 * callbacks update together, so each callback needs only this one reference.
 */
package app.deduper;

import app.errors.ErrorLogger;
import app.events.EventLogger;
import app.logging.Loggers;
import app.state.ConversationStore;

import io.intercom.android.sdk.metrics.UnreadConversationsTracker;

public final class UserResponseHandlers {
  public static final ErrorLogger logger;
  public final EventLogger userStore;
  public final ConversationStore conversationStore;
  public final UnreadConversationsTracker unreadTracker;

  public UserResponseHandlers(EventLogger eventLoggerUserStore,
                              ConversationStore conversationStoreParam,
                              UnreadConversationsTracker unreadTrackerForConversations) {
    this.userStore = eventLoggerUserStore;
    this.conversationStore = conversationStoreParam;
    this.unreadTracker = unreadTrackerForConversations;
  }

  static {
    // Reads the shared logger once, when the class initializes, so every instance sees the same
    // logger.
    logger = Loggers.logger;
  }
}
