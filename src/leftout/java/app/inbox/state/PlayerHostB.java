/*
 * Declares no members; construction just hands the TopBarState to StateHolder's constructor.
 */
package app.inbox.state;

import app.player.StateHolder;

import app.topbar.TopBarState;

public final class PlayerHostB extends StateHolder {
    public PlayerHostB(TopBarState vm) {
        super(vm);
    }
}
