/*
 * Declares setters for a Gaussian blur filter primitive: edge mode, input, result name, separate
 * float standard deviations for the x and y axes, and the Dynamic filter region.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.uimanager.g1_2;

public interface FeGaussianBlurPropsSetter extends g1_2 {
  void setEdgeMode(View view, String edgeMode);

  void setHeight(View view, Dynamic height);

  void setIn1(View view, String in1);

  void setResult(View view, String result);

  void setStdDeviationX(View view, float stdDeviationX);

  void setStdDeviationY(View view, float stdDeviationY);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
