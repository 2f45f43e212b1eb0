/*
 * Builds a table from ActionType ordinals to case numbers: MESSAGE is 1, HELP is 2, and any other
 * action type reads 0. The content matches actionTypeMap in IconTypeActionSwitchMap.
 */
package app.compose2;

import io.intercom.android.sdk.models.ActionType;

public abstract class ActionTypeSwitchMap {
  // Maps each action type's ordinal to its case index
  public static final int[] actionTypeMap;

  static {
    int[] map = new int[ActionType.values().length];
    try {
      map[ActionType.MESSAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[ActionType.HELP.ordinal()] = 2;
    } catch (NoSuchFieldError e2) {
    }
    actionTypeMap = map;
  }
}
