/*
 * Declares setters for a blend filter primitive: inputs in1 and in2, blend mode, result name, and
 * a Dynamic x, y, width and height region.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.g1_2;

public interface FeBlendPropsSetter extends g1_2 {
  void setHeight(View view, Dynamic height);

  void setIn1(View view, String in1);

  void setIn2(View view, String in2);

  void setMode(View view, String mode);

  void setResult(View view, String result);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
