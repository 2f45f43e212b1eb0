/*
 * Declares a single setter that assigns a name string to a view.
 */
package svg;

import android.view.View;

import com.facebook.react.uimanager.g1_2;

public interface ElementNamePropsSetter extends g1_2 {
  void setName(View view, String name);
}
