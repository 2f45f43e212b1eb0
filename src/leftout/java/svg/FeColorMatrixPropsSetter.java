/*
 * Declares setters for a color matrix filter primitive: its input, result name, matrix type,
 * values as a ReadableArray, and the filter region as Dynamic coordinates.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.g1_2;

public interface FeColorMatrixPropsSetter extends g1_2 {
  void setHeight(View view, Dynamic height);

  void setIn1(View view, String in1);

  void setResult(View view, String result);

  void setType(View view, String type);

  void setValues(View view, ReadableArray values);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
