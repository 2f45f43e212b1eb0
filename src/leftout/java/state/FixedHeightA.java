/*
 * b0_2 subclass whose DEFAULT instance is built by passing 15 to the b0_2 constructor; other
 * values go through the public constructor.
 */
package state;

import com.facebook.react.uimanager.b0_2;

public final class FixedHeightA extends b0_2 {
    public static final FixedHeightA DEFAULT = new FixedHeightA(15);

    public FixedHeightA(int i) {
        super(i);
    }
}
