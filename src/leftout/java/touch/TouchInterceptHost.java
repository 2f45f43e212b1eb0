/*
 * Only a setter is declared, so implementers decide how listeners are stored.
 */
package touch;

/** Implemented by views that accept a listener for intercepted touch events. */
public interface TouchInterceptHost {
	void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener);
}
