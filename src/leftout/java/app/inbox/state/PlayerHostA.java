/*
 * Adds no behaviour; the constructor only forwards its TopBarState to StateHolder.
 */
package app.inbox.state;

import app.player.StateHolder;

import app.topbar.TopBarState;

public final class PlayerHostA extends StateHolder {
    public PlayerHostA(TopBarState vm) {
        super(vm);
    }
}
