/*
 * Declares the setters an ellipse view manager implements, one call per prop with the target view
 * and the value. The centre, radii, fill, stroke, stroke width and dash array take a Dynamic, so
 * the implementer reads each value in whatever form it arrives. Fill rule, clip rule, line cap,
 * line join and vector effect arrive as int codes.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.g1_2;

public interface EllipsePropsSetter extends g1_2 {
  void setClipPath(View view, String clipPath);

  void setClipRule(View view, int clipRule);

  void setColor(View view, Integer color);

  void setCx(View view, Dynamic cx);

  void setCy(View view, Dynamic cy);

  void setDisplay(View view, String display);

  void setFill(View view, Dynamic fill);

  void setFillOpacity(View view, float fillOpacity);

  void setFillRule(View view, int fillRule);

  void setFilter(View view, String filter);

  void setMarkerEnd(View view, String markerEnd);

  void setMarkerMid(View view, String markerMid);

  void setMarkerStart(View view, String markerStart);

  void setMask(View view, String mask);

  void setMatrix(View view, ReadableArray matrix);

  void setName(View view, String name);

  void setPointerEvents(View view, String pointerEvents);

  void setPropList(View view, ReadableArray propList);

  void setResponsible(View view, boolean responsible);

  void setRx(View view, Dynamic rx);

  void setRy(View view, Dynamic ry);

  void setStroke(View view, Dynamic stroke);

  void setStrokeDasharray(View view, Dynamic dasharray);

  /**
   * Dash offset, miter limit and the opacities are primitive floats, so a missing value must be
   * resolved before the call.
   */
  void setStrokeDashoffset(View view, float dashoffset);

  void setStrokeLinecap(View view, int linecap);

  void setStrokeLinejoin(View view, int linejoin);

  void setStrokeMiterlimit(View view, float miterlimit);

  void setStrokeOpacity(View view, float strokeOpacity);

  void setStrokeWidth(View view, Dynamic strokeWidth);

  void setVectorEffect(View view, int vectorEffect);
}
