/*
 * Builds two ordinal-to-case tables in one static block. IconType TEAMMATE, BOT, FIN and FACE_PILE
 * map to 1 through 4, and ActionType MESSAGE and HELP map to 1 and 2. Unlisted constants read 0.
 */
package app.compose2;

import io.intercom.android.sdk.m5.home.data.IconType;
import io.intercom.android.sdk.models.ActionType;

public abstract class IconTypeActionSwitchMap {
  // Map each enum ordinal to its case index
  public static final int[] iconTypeMap;
  public static final int[] actionTypeMap;

  static {
    // EmptyStateContent indexes this table with icon.ordinal(), which stays in range because the
    // size comes from IconType.values().length.
    int[] map = new int[IconType.values().length];
    try {
      map[IconType.TEAMMATE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[IconType.BOT.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
      map[IconType.FIN.ordinal()] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
      map[IconType.FACE_PILE.ordinal()] = 4;
    } catch (NoSuchFieldError e4) {
    }
    iconTypeMap = map;
    int[] map2 = new int[ActionType.values().length];
    try {
      map2[ActionType.MESSAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e5) {
    }
    try {
      map2[ActionType.HELP.ordinal()] = 2;
    } catch (NoSuchFieldError e6) {
    }
    actionTypeMap = map2;
  }
}
