/*
 * Builds a table from ConversationEndedButton.Reason ordinals to case numbers.
 * MERGED_INTO_CONVERSATION gets 1, and every other reason keeps 0.
 */
package app.composer;

import io.intercom.android.sdk.models.ConversationEndedButton;

public abstract class ConversationEndedReasonSwitchMap {
  // Maps each reason's ordinal to its case index
  public static final int[] reasonMap;

  static {
    int[] map = new int[ConversationEndedButton.Reason.values().length];
    try {
      map[ConversationEndedButton.Reason.MERGED_INTO_CONVERSATION.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    reasonMap = map;
  }
}
