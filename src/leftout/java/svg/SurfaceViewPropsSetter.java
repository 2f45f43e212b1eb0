/*
 * Declares the surface-view setters that SurfaceViewDelegate calls by prop name. The boolean
 * setters receive false when the prop value is null, and the string setters receive the value
 * unchanged.
 */
package svg;

import android.view.View;

import com.facebook.react.uimanager.g1_2;

public interface SurfaceViewPropsSetter extends g1_2 {
  void setAndroidSurfaceType(View view, String androidSurfaceType);

  void setAndroidWarmup(View view, boolean androidWarmup);

  void setAndroidZOrderOnTop(View view, boolean androidZOrderOnTop);

  void setColorSpace(View view, String colorSpace);

  void setDebug(View view, boolean debug);

  void setHighBitDepth(View view, boolean highBitDepth);

  void setOpaque(View view, boolean opaque);

  void setPointerEvents(View view, String pointerEvents);
}
