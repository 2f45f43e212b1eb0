/*
 * Public holder pairing a ViewParent with a volatile int state.
 */
package touch;

import android.view.ViewParent;

public final class ParentState implements OnInterceptTouchEventListener {
	public ViewParent parent;
	public volatile int state;
}
