/*
 * Final StateHolder subclass that passes its int and object straight to the StateHolder
 * constructor.
 */
package state;

import app.player.StateHolder;

public final class ProxyWrapperB extends StateHolder {
    public ProxyWrapperB(int i, Object obj) {
        super(i, obj);
    }
}
