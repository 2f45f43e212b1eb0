/*
 * Routes each incoming surface-view prop by name to the matching setter on the manager, converting
 * the raw value first; names it does not recognise fall through to StateHolder.
 */
package svg;

import android.view.View;

import app.player.StateHolder;

import com.facebook.react.uimanager.BaseViewManager;

public final class SurfaceViewDelegate extends StateHolder {

  public SurfaceViewDelegate(BaseViewManager mManager) {
    super(mManager);
  }

  @Override
  public final void setProperty(View view, String propName, Object value) {
    // The manager must implement SurfaceViewPropsSetter, or this cast throws ClassCastException on
    // the first prop.
    SurfaceViewPropsSetter setter = (SurfaceViewPropsSetter) mManager;
    switch (propName) {
      case "opaque":
        // A null value, as when the prop is cleared, becomes false instead of failing the unboxing
        // cast.
        setter.setOpaque(view, value != null ? (boolean) value : false);
        break;
      case "androidWarmup":
        setter.setAndroidWarmup(view, value != null ? (boolean) value : false);
        break;
      case "pointerEvents":
        // String props pass through unchanged, so null reaches the setter.
        setter.setPointerEvents(view, (String) value);
        break;
      case "highBitDepth":
        setter.setHighBitDepth(view, value != null ? (boolean) value : false);
        break;
      case "androidZOrderOnTop":
        setter.setAndroidZOrderOnTop(view, value != null ? (boolean) value : false);
        break;
      case "debug":
        setter.setDebug(view, value != null ? (boolean) value : false);
        break;
      case "androidSurfaceType":
        setter.setAndroidSurfaceType(view, (String) value);
        break;
      case "colorSpace":
        setter.setColorSpace(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
