/*
 * Builds a table from MessageStyle ordinals to case numbers: TICKET_STATE_UPDATED maps to 1,
 * MERGED_PRIMARY_CONVERSATION maps to 2, and all other styles stay 0.
 */
package app.composer;

import io.intercom.android.sdk.models.MessageStyle;

public abstract class MessageStyleSwitchMap {
  // Maps each message style's ordinal to its case index
  public static final int[] messageStyleMap;

  static {
    int[] map = new int[MessageStyle.values().length];
    try {
      map[MessageStyle.TICKET_STATE_UPDATED.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    // Each entry has its own try, so a NoSuchFieldError for one constant leaves only that slot at
    // 0.
    try {
      map[MessageStyle.MERGED_PRIMARY_CONVERSATION.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    messageStyleMap = map;
  }
}
