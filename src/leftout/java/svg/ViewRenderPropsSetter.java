/*
 * Declares the three setters ViewRenderDelegate calls; renderState arrives as a truncated int, or
 * zero when absent.
 */
package svg;

import android.view.View;

import com.facebook.react.uimanager.g1_2;

public interface ViewRenderPropsSetter extends g1_2 {
  void setInitialHidden(View view, boolean initialHidden);

  void setRemoveClippedSubviews(View view, boolean removeClippedSubviews);

  void setRenderState(View view, int renderState);
}
