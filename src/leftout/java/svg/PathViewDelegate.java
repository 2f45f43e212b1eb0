/*
 * Adds no props of its own, so StateHolder handles every prop.
 */
package svg;

import app.player.StateHolder;

import com.facebook.react.uimanager.BaseViewManager;

public final class PathViewDelegate extends StateHolder {

  public PathViewDelegate(BaseViewManager mManager) {
    super(mManager);
  }
}
