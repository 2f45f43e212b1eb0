/*
 * Adds no props of its own, so StateHolder handles every prop.
 */
package svg;

import app.player.StateHolder;

import com.facebook.react.uimanager.BaseViewManager;

public final class GroupViewDelegate extends StateHolder {

  public GroupViewDelegate(BaseViewManager mManager) {
    super(mManager);
  }
}
