/*
 * Declares setters for a flood filter primitive: flood color as a Dynamic, a float opacity, a
 * result name, and the Dynamic x, y, width and height region.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.g1_2;

public interface FeFloodPropsSetter extends g1_2 {
  void setFloodColor(View view, Dynamic floodColor);

  void setFloodOpacity(View view, float floodOpacity);

  void setHeight(View view, Dynamic height);

  void setResult(View view, String result);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
