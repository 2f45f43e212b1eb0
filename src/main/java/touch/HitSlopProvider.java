/*
 * Returns a Rect that implementers expose for touch hit-slop handling.
 */
package touch;

import android.graphics.Rect;

public interface HitSlopProvider {
	Rect getHitSlopRect();
}
