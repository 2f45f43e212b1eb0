/*
 * Declares setters for a composite filter primitive: two inputs, an operator string set through
 * setOperator1, the float coefficients k1 to k4, a result name and Dynamic region bounds.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.g1_2;

public interface FeCompositePropsSetter extends g1_2 {
  void setHeight(View view, Dynamic height);

  void setIn1(View view, String in1);

  void setIn2(View view, String in2);

  void setK1(View view, float k1);

  void setK2(View view, float k2);

  void setK3(View view, float k3);

  void setK4(View view, float k4);

  void setOperator1(View view, String operator);

  void setResult(View view, String result);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
