/*
 * Declares the group-level setters a view manager must implement, each call passing the target
 * view and the new value of one prop; it adds nothing to g1_2 beyond these signatures.
 */
package svg;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.g1_2;

public interface GroupPropsSetter extends g1_2 {
  void setClipPath(View view, String clipPath);

  void setClipRule(View view, int clipRule);

  void setDisplay(View view, String display);

  void setMarkerEnd(View view, String markerEnd);

  void setMarkerMid(View view, String markerMid);

  void setMarkerStart(View view, String markerStart);

  void setMask(View view, String mask);

  void setMatrix(View view, ReadableArray matrix);

  void setName(View view, String name);

  void setPointerEvents(View view, String pointerEvents);

  void setResponsible(View view, boolean responsible);
}
