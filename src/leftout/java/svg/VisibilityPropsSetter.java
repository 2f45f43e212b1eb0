/*
 * The single setter VisibilityDelegate calls for the visible prop.
 */
package svg;

import android.view.View;

import com.facebook.react.uimanager.g1_2;

public interface VisibilityPropsSetter extends g1_2 {
  void setVisible(View view, boolean visible);
}
