// Stand-in for @DoNotStrip (fbjni's keep annotation), under the tree's name: marks what native
// code calls, so that a shrinker keeps it.
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KeepMarker {}
