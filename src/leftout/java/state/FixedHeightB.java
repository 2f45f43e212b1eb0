/*
 * Subclass of b0_2 with a shared DEFAULT made from 15; the public constructor forwards any other
 * int unchanged.
 */
package state;

import com.facebook.react.uimanager.b0_2;

public final class FixedHeightB extends b0_2 {
    public static final FixedHeightB DEFAULT = new FixedHeightB(15);

    public FixedHeightB(int i) {
        super(i);
    }
}
