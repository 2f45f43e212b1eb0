/*
 * Builds a table from Header.Collapsed.HeaderIconType ordinals to case numbers: CLOCK is 1, AI is
 * 2, and any other icon type reads 0.
 */
package app.composer;

import io.intercom.android.sdk.models.Header;

public abstract class HeaderIconTypeSwitchMap {
  // Maps each header icon type's ordinal to its case index
  public static final int[] headerIconTypeMap;

  static {
    // The array is sized by values().length, so every ordinal indexes within range.
    int[] map = new int[Header.Collapsed.HeaderIconType.values().length];
    try {
      map[Header.Collapsed.HeaderIconType.CLOCK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[Header.Collapsed.HeaderIconType.AI.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    headerIconTypeMap = map;
  }
}
