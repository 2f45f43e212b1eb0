/*
 * StateHolder subclass whose only code hands the int and object to the superclass constructor.
 */
package state;

import app.player.StateHolder;

public final class ProxyWrapperE extends StateHolder {
    public ProxyWrapperE(int i, Object obj) {
        super(i, obj);
    }
}
