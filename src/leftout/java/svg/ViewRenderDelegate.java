/*
 * Maps three render-related props by name onto the manager's ViewRenderPropsSetter methods,
 * defaulting null values, and hands every other prop to StateHolder.
 */
package svg;

import android.view.View;

import app.player.StateHolder;

import com.facebook.react.uimanager.BaseViewManager;

public final class ViewRenderDelegate extends StateHolder {

  public ViewRenderDelegate(BaseViewManager mManager) {
    super(mManager);
  }

  @Override
  public final void setProperty(View view, String propName, Object value) {
    ViewRenderPropsSetter setter = (ViewRenderPropsSetter) mManager;
    switch (propName) {
      case "renderState":
        // The number is read as a Double and truncated to int, so 2.9 becomes 2; null becomes 0.
        setter.setRenderState(view, value != null ? ((Double) value).intValue() : 0);
        break;
      case "initialHidden":
        setter.setInitialHidden(view, value != null ? (boolean) value : false);
        break;
      case "removeClippedSubviews":
        setter.setRemoveClippedSubviews(view, value != null ? (boolean) value : false);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
