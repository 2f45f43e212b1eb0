/*
 * Gesture kinds; each allValues call returns a new array that matches declaration order.
 */
package zh;

public enum GestureType {
    TAP,
    SCROLL,
    SWIPE,
    CLICK,
    BACK,
    CUSTOM;

    GestureType() {
    }

    public static final GestureType[] allValues() {
        return new GestureType[]{TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM};
    }
}
