/*
 * StateHolder subclass adding nothing; both constructor arguments go unchanged to StateHolder.
 */
package state;

import app.player.StateHolder;

public final class ProxyWrapperC extends StateHolder {
    public ProxyWrapperC(int i, Object obj) {
        super(i, obj);
    }
}
