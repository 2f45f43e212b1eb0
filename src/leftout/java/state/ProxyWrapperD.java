/*
 * Final subclass that forwards its int and object arguments to StateHolder's constructor.
 */
package state;

import app.player.StateHolder;

public final class ProxyWrapperD extends StateHolder {
    public ProxyWrapperD(int i, Object obj) {
        super(i, obj);
    }
}
