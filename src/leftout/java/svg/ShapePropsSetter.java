/*
 * Lists the setters a shape view manager implements, one per prop, each taking the view to change
 * and that prop's value. Props whose value may arrive in more than one form take a Dynamic, so the
 * implementer decides how to read it. These include fill, stroke, stroke width, dash array,
 * position and size. Enumerated props such as fill rule, clip rule, line cap, line join and vector
 * effect arrive as int codes instead.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.g1_2;

public interface ShapePropsSetter extends g1_2 {
  void setClipPath(View view, String clipPath);

  void setClipRule(View   view, int clipRule);

  /**
   * Takes a boxed Integer, so unlike the primitive setters it can receive null.
   */
  void setColor(View view, Integer color);

  void setDisplay(View view, String display);

  void setFill(View view, Dynamic fill);

  void setFillOpacity(View view, float fillOpacity);

  void setFillRule(View view, int fillRule);

  void setFilter(View view, String filter);

  void setHeight(View view, Dynamic height);

  void setHref(View view, String href);

  void setMarkerEnd(View view, String markerEnd);

  void setMarkerMid(View view, String markerMid);

  void setMarkerStart(View view, String markerStart);

  void setMask(View view, String mask);

  void setMatrix(View view, ReadableArray matrix);

  void setName(View view, String name);

  void setPointerEvents(View view, String pointerEvents);

  void setPropList(View view, ReadableArray propList);

  void setResponsible(View view, boolean responsible);

  void setStroke(View view, Dynamic stroke);

  void setStrokeDasharray(View view, Dynamic dasharray);

  void setStrokeDashoffset(View view, float dashoffset);

  void setStrokeLinecap(View view, int linecap);

  void setStrokeLinejoin(View view, int linejoin);

  void setStrokeMiterlimit(View view, float miterlimit);

  void setStrokeOpacity(View view, float strokeOpacity);

  void setStrokeWidth(View view, Dynamic strokeWidth);

  void setVectorEffect(View view, int vectorEffect);

  void setWidth(View view, Dynamic width);

  void setX(View view, Dynamic x);

  void setY(View view, Dynamic y);
}
