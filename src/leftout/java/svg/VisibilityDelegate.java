/*
 * Handles only the visible prop, passing it to the manager's setVisible with null read as false;
 * all other props go to StateHolder.
 */
package svg;

import android.view.View;

import app.player.StateHolder;

import com.facebook.react.uimanager.BaseViewManager;

public final class VisibilityDelegate extends StateHolder {

  public VisibilityDelegate(BaseViewManager mManager) {
    super(mManager);
  }

  @Override
  public final void setProperty(View view, String propName, Object value) {
    // Requires the manager to implement VisibilityPropsSetter.
    VisibilityPropsSetter setter = (VisibilityPropsSetter) mManager;
    switch (propName) {
      case "visible":
        setter.setVisible(view, value == null ? false : (boolean) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
